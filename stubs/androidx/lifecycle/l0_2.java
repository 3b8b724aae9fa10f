// Stands in for the merged Function0 (kotlin.jvm.functions.Function0) that androidx.activity's
// OnBackPressedDispatcher hands to its lazy: kind 2 builds the dispatcher holder of its owner.
package androidx.lifecycle;

import app.backpress.BackDispatcherHolder;
import app.backpress.BackPressedController;

import kotlin.jvm.functions.Function0;

public final class l0_2 implements Function0<Object> {
    public final Object owner;

    public l0_2(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Kind 2 is the only kind the code builds.
        return new BackDispatcherHolder((BackPressedController) owner);
    }
}
