/*
 * Links one back callback to a dispatcher. isActive combines this handler's own flag with the
 * callback's flag, and every change asks the dispatcher's registry to recompute. Removing the
 * handler detaches it from both of the dispatcher's collections before clearing the link.
 */
package app.backpress;

import androidx.navigationevent.NavigationEventHandlerRegistry;

import java.util.LinkedHashSet;

/**
 * One registration of a back callback with a dispatcher. It takes a back press only while both it
 * (its owner started) and its callback are enabled.
 */
public final class NavigationEventHandler {
    public final BackEventHost callback;
    /**
     * Null until it is set from outside; while it is null, remove and refresh do nothing.
     */
    public b0.i_2 dispatcher;
    private boolean enabled = true;

    public NavigationEventHandler(BackEventHost callback) {
        this.callback = callback;
    }

    public boolean isActive() {
        return enabled && callback.isEnabled();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        refresh();
    }

    /** Leaves the dispatcher; the callback is not called again through this handler. */
    public void remove() {
        b0.i_2 owner = dispatcher;
        if (owner == null) {
            return;
        }
        NavigationEventHandlerRegistry registry = (NavigationEventHandlerRegistry) owner.b_3;
        registry.e.remove(this);
        ((LinkedHashSet) owner.c).remove(this);
        dispatcher = null;
        // Recomputes only after this handler is out of both collections, so it is no longer
        // counted.
        registry.b();
    }

    void refresh() {
        if (dispatcher != null) {
            ((NavigationEventHandlerRegistry) dispatcher.b_3).b();
        }
    }
}
