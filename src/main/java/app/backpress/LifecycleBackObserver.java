/*
 * Keeps one navigation event handler in step with a lifecycle. The handler is enabled from
 * ON_START, disabled at ON_STOP, and removed together with this observer at ON_DESTROY.
 */
package app.backpress;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleBackObserver implements androidx.lifecycle.LifecycleEventObserver, AutoCloseable {
    public final LifecycleRegistry lifecycle;
    public final NavigationEventHandler handler;
    public LifecycleBackObserver(NavigationEventHandler handler, BackPressedController backController, LifecycleRegistry lifecycle) {
        this.handler = handler;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_START) {
            this.handler.setEnabled(true);
        } else {
            if (event == androidx.lifecycle.Lifecycle.Event.ON_STOP) {
                this.handler.setEnabled(false);
            }
        }
        // This is checked apart from the start/stop chain, and ON_DESTROY follows ON_STOP, so the
        // handler is already disabled when it is removed.
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            this.handler.remove();
            this.lifecycle.removeObserver(this);
        }
    }
    @Override
    public void close() {
        this.lifecycle.removeObserver(this);
    }
}
