// Stands in for androidx.navigationevent's handler registry: the handlers, newest first (e), and
// b(), which tells the dispatcher's inputs when "any handler enabled" changes.
package androidx.navigationevent;

import app.backpress.NavigationEventHandler;

import java.util.ArrayDeque;
import java.util.Set;

public final class NavigationEventHandlerRegistry {
    public final ArrayDeque<NavigationEventHandler> e = new ArrayDeque<>();
    public Set<NavigationEventInput> inputs;
    public boolean enabled;

    public void b() {
        boolean now = false;
        for (NavigationEventHandler handler : e) {
            now |= handler.isActive();
        }
        if (now != enabled) {
            enabled = now;
            if (inputs != null) {
                for (NavigationEventInput input : inputs) {
                    input.b(now);
                }
            }
        }
    }
}
