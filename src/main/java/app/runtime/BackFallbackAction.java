/*
 * Runnable that, when run, passes control to the controller's fallbackCallback.
 */
package app.runtime;

import app.backpress.BackPressedController;

/**
 * What the back dispatcher does when no callback takes a back press: the controller's fallback.
 */
public final class BackFallbackAction implements Runnable {
    public final BackPressedController controller;

    public BackFallbackAction(BackPressedController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // The field is read at run time, so whatever callback the controller holds then is the one
        // run.
        controller.fallbackCallback.run();
    }
}
