/*
 * Registered on a scene root both as a pre-draw listener and as an attach listener; whichever
 * fires first removes both, so the work happens at most once. On pre-draw it captures end values,
 * joins the root's running list in TransitionManager and plays. On detach it only drops the
 * pending entry and resumes what is already running.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Plays a pending transition on the scene root's next draw, with the values the change left, and
 * takes it off the root's running list when it ends. A root leaving the window drops it.
 */
public class SceneAttachListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
    public Transition transition;
    public ViewGroup sceneRoot;

    private void removeListeners() {
        sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
        sceneRoot.removeOnAttachStateChangeListener(this);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        removeListeners();
        TransitionManager.pendingScenes.remove(sceneRoot);
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(sceneRoot);
        if (running != null) {
            for (Object other : running) {
                ((Transition) other).resume(sceneRoot);
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        removeListeners();
        // A false result means the root is no longer pending, so nothing plays and drawing goes
        // on.
        if (!TransitionManager.pendingScenes.remove(sceneRoot)) {
            return true;
        }
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(sceneRoot);
        ArrayList previous = null;
        if (running == null) {
            running = new ArrayList();
            TransitionManager.getRunningTransitions().put(sceneRoot, running);
        } else if (!running.isEmpty()) {
            // Copied before this transition is added, so only the transitions already running are
            // resumed below.
            previous = new ArrayList(running);
        }
        running.add(transition);
        final ArrayList list = running;
        transition.addListener(new TransitionListener() {
            @Override
            public void onTransitionEnd(Transition ended) {
                // The listener removes itself from its own callback; this works because
                // Transition.end walks a copy of its listeners.
                list.remove(ended);
                ended.removeListener(this);
            }
        });
        transition.captureValues(sceneRoot, false);
        if (previous != null) {
            for (Object other : previous) {
                ((Transition) other).resume(sceneRoot);
            }
        }
        transition.playTransition(sceneRoot);
        return true;
    }
}
