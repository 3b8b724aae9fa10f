// Stands in for an R8-merged lifecycle observer; kind 5 (the only kind the code builds) is
// viewpager2's FragmentMaxLifecycleEnforcer observer: any event of the host updates which page's
// fragment is resumed.
package androidx.viewpager2.adapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class MaxLifecycleObserver implements LifecycleEventObserver {
    public final Object owner;

    public MaxLifecycleObserver(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        ((FragmentMaxLifecycleEnforcer) owner).updateFragmentMaxLifecycle(false);
    }
}
