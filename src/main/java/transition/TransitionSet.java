/*
 * Forwards capturing, animator creation, pause and resume to every child, and each child keeps its
 * own values and animators. When run, it adds one shared TransitionSetListener to all children and
 * sets currentListeners to their count. It then starts the children either all at once or only the
 * first, with the later ones linked behind it.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** Runs its child transitions together, or one after another when playTogether is false. */
public class TransitionSet extends Transition {
    /**
     * Holds Transition objects, cast on every use; addTransition appends, and the order matters
     * when playTogether is false.
     */
    public ArrayList transitions = new ArrayList();
    /** True while a child has started and the set has not ended. */
    public boolean started;
    public int changeFlags;
    public boolean playTogether = true;
    /** Children not yet ended in the current run. */
    public int currentListeners;

    public TransitionSet addTransition(Transition transition) {
        transitions.add(transition);
        return this;
    }

    @Override
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        for (Object child : transitions) {
            ((Transition) child).captureValues(sceneRoot, start);
        }
    }

    @Override
    public void createAnimators(ViewGroup sceneRoot) {
        for (Object child : transitions) {
            ((Transition) child).createAnimators(sceneRoot);
        }
    }

    @Override
    public void runAnimators() {
        // With no children, the set's own listeners hear start and end straight away.
        if (transitions.isEmpty()) {
            start();
            end();
            return;
        }
        TransitionSetListener listener = new TransitionSetListener();
        listener.transition = this;
        for (Object child : transitions) {
            ((Transition) child).addListener(listener);
        }
        currentListeners = transitions.size();
        if (!playTogether) {
            // Each child from index 1 gets a TransitionSetListener built with it, added to the
            // child before it. With three children, child 0 holds one for child 1 and child 1
            // holds one for child 2.
            for (int i = 1; i < transitions.size(); i++) {
                ((Transition) transitions.get(i - 1)).addListener(new TransitionSetListener((Transition) transitions.get(i)));
            }
            ((Transition) transitions.get(0)).runAnimators();
        } else {
            for (Object child : transitions) {
                ((Transition) child).runAnimators();
            }
        }
    }

    @Override
    public void pause(View sceneRoot) {
        for (Object child : transitions) {
            ((Transition) child).pause(sceneRoot);
        }
    }

    @Override
    public void resume(View sceneRoot) {
        for (Object child : transitions) {
            ((Transition) child).resume(sceneRoot);
        }
    }

    @Override
    public TransitionSet clone() {
        TransitionSet copy = (TransitionSet) super.clone();
        copy.transitions = new ArrayList();
        for (Object child : transitions) {
            copy.transitions.add(((Transition) child).clone());
        }
        copy.started = false;
        copy.currentListeners = 0;
        return copy;
    }
}
