/*
 * Builds and owns the b0.i_2 object that BackPressedController uses. It wires in a
 * BackFallbackAction around that controller, a NavigationEventHandlerRegistry and two empty
 * LinkedHashSets, then hands this holder to the object through d.
 */
package app.backpress;

import androidx.navigationevent.NavigationEventHandlerRegistry;
import androidx.navigationevent.NavigationEventInput;

import app.runtime.BackFallbackAction;

import java.util.LinkedHashSet;

public final class BackDispatcherHolder extends NavigationEventInput {
    public final b0.i_2 dispatcher;

    public BackDispatcherHolder(BackPressedController backController) {
        final BackFallbackAction onBackInvoked = new BackFallbackAction(backController);
        b0.i_2 dispatcher = new b0.i_2();
        dispatcher.a = onBackInvoked;
        dispatcher.b_3 = new NavigationEventHandlerRegistry();
        new LinkedHashSet();
        dispatcher.c = new LinkedHashSet();
        dispatcher.d = new LinkedHashSet();
        dispatcher.d(this);
        this.dispatcher = dispatcher;
    }

    /**
     * Enabled-state changes are ignored by this input.
     */
    @Override
    public void b(boolean isEnabled) {}
}
