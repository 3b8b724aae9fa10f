/*
 * Keeps a back callback's enabled flag and every handler made for it. Changing the flag refreshes
 * each handler so that its dispatcher works out again which callback gets the next back press.
 * Subclasses supply handleOnBackPressed.
 */
package app.backpress;

import java.util.ArrayList;

/**
 * A back callback (androidx.activity's OnBackPressedCallback). It takes a back press while it is
 * enabled and its handler's owner is started; each registration gets its own handler.
 */
public abstract class BackEventHost {
    private boolean enabled;
    private final ArrayList<NavigationEventHandler> handlers = new ArrayList<>();

    public BackEventHost(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (NavigationEventHandler handler : handlers) {
            handler.refresh();
        }
    }

    /**
     * Each call adds a new handler to the list, so repeated registrations all stay refreshed; info
     * is not read.
     */
    public final NavigationEventHandler createNavigationEventHandler$activity(BackCallbackInfo info) {
        NavigationEventHandler handler = new NavigationEventHandler(this);
        handlers.add(handler);
        return handler;
    }

    /** Nothing here removes a callback, which is what would close these, so none is kept. */
    public final void addCloseable$activity(AutoCloseable closeable) {
    }
}
