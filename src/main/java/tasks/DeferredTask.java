/*
 * Runs on each animation frame after a swiped view is released. It reposts itself while
 * behavior.a's continueSettling returns true. Once that stops, it calls the behaviour listener's
 * onDismiss, but only when dismiss was set.
 */
package tasks;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * Settles a released view one frame at a time; once it has arrived off its place (dismiss true)
 * the behaviour's listener is told.
 */
public class DeferredTask implements Runnable {
    public final SwipeDismissBehavior behavior;
    public final View view;
    public final boolean dismiss;

    public DeferredTask(SwipeDismissBehavior behavior, View view, boolean dismiss) {
        this.behavior = behavior;
        this.view = view;
        this.dismiss = dismiss;
    }

    @Override
    public void run() {
        // A null behavior.a ends the loop at once.
        if (behavior.a != null && behavior.a.continueSettling()) {
            view.postOnAnimation(this);
        } else if (dismiss && behavior.listener != null) {
            behavior.listener.onDismiss(view);
        }
    }
}
