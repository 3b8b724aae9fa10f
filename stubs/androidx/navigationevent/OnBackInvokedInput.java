// Stands in for androidx.navigationevent's OnBackInvokedInput: while any handler is enabled it
// keeps a callback on the window's OnBackInvokedDispatcher (API 33+) at its priority, which sends
// the back to its dispatcher.
package androidx.navigationevent;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class OnBackInvokedInput extends NavigationEventInput {
    public final OnBackInvokedDispatcher system;
    public final int priority;
    public final OnBackInvokedCallback callback = this::a;
    public boolean registered;

    public OnBackInvokedInput(OnBackInvokedDispatcher system, int priority) {
        this.system = system;
        this.priority = priority;
    }

    @Override
    public void b(boolean hasEnabledHandlers) {
        if (hasEnabledHandlers && !registered) {
            system.registerOnBackInvokedCallback(priority, callback);
        } else if (!hasEnabledHandlers && registered) {
            system.unregisterOnBackInvokedCallback(callback);
        }
        registered = hasEnabledHandlers;
    }
}
