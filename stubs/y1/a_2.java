// Stands in for an R8-merged lifecycle observer; kind 5 (the only kind the code builds) is
// viewpager2's FragmentMaxLifecycleEnforcer observer: any event of the host updates which page's
// fragment is resumed.
package y1;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer;

public final class a_2 implements LifecycleEventObserver {
    public final Object owner;

    public a_2(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ((FragmentMaxLifecycleEnforcer) owner).b(false);
    }
}
