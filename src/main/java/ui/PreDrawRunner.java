/*
 * schedule registers the runner on the view's tree observer and returns it; the next pre-draw pass
 * runs the action.
 */
package ui;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Runs an action once, just before the view's next draw (androidx's OneShotPreDrawListener).
 */
public final class PreDrawRunner implements ViewTreeObserver.OnPreDrawListener {
    public final View view;
    public final Runnable action;

    public PreDrawRunner(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    public static PreDrawRunner schedule(View view, Runnable action) {
        PreDrawRunner runner = new PreDrawRunner(view, action);
        view.getViewTreeObserver().addOnPreDrawListener(runner);
        return runner;
    }

    @Override
    public boolean onPreDraw() {
        // Removed before running, so an action that triggers another draw does not run again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        // Returning true lets this frame draw.
        return true;
    }
}
