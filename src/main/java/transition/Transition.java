/*
 * Captures values by walking the whole tree under the scene root into a map per view, once for the
 * start state and once for the end state. createAnimators pairs the two maps and keeps each
 * non-null animator from createAnimator, and runAnimators starts them. The counter in numInstances
 * decides when listeners hear start and end, and reaching zero clears the captured values and the
 * running animators.
 */
package transition;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

import app.ui.motion.AnimatorCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;

/**
 * Captures values of the views under a scene root before and after a change, then animates
 * between them. Listeners hear when the transition starts and when its last animator ends.
 */
public abstract class Transition implements Cloneable {
    public ArrayList<TransitionListener> listeners = new ArrayList<>();
    public HashMap<View, TransitionValues> startValues = new HashMap<>();
    public HashMap<View, TransitionValues> endValues = new HashMap<>();
    /** Created and waiting for runAnimators. */
    public ArrayList<Animator> animators = new ArrayList<>();
    /** Started and not yet cleared by the end of the transition. */
    public ArrayList<Animator> current = new ArrayList<>();
    /**
     * Counts open starts; listeners hear onTransitionStart when it leaves 0 and onTransitionEnd
     * when it returns to 0.
     */
    public int numInstances;

    /** Records this transition's values of one view. */
    public void captureValues(TransitionValues values) {
    }

    /** An animator from start to end values of one view, or null if nothing changes. */
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        return null;
    }

    public void captureValues(ViewGroup sceneRoot, boolean start) {
        HashMap<View, TransitionValues> map = start ? startValues : endValues;
        // Clearing first means a second capture replaces the earlier one and never merges with it.
        map.clear();
        captureHierarchy(sceneRoot, map);
    }

    private void captureHierarchy(View view, HashMap<View, TransitionValues> map) {
        TransitionValues values = new TransitionValues(view);
        captureValues(values);
        // Each view's values name this transition among their targets.
        values.targets.add(this);
        map.put(view, values);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                captureHierarchy(group.getChildAt(i), map);
            }
        }
    }

    public void createAnimators(ViewGroup sceneRoot) {
        // The union of both maps, each view once, in capture order; a view found in just one map
        // passes null for the other side.
        LinkedHashSet<View> views = new LinkedHashSet<>(startValues.keySet());
        views.addAll(endValues.keySet());
        for (View view : views) {
            Animator animator = createAnimator(sceneRoot, startValues.get(view), endValues.get(view));
            if (animator != null) {
                animators.add(animator);
            }
        }
    }

    public void playTransition(ViewGroup sceneRoot) {
        createAnimators(sceneRoot);
        runAnimators();
    }

    /** Starts the created animators; the transition ends when the last of them has ended. */
    public void runAnimators() {
        // This start is balanced by the end() after the loop, and each animator adds one more.
        // With two animators the count reaches 3, end() brings it to 2, and two further end()
        // calls are needed before onTransitionEnd. With no animators the count goes 1 then 0, so
        // start and end are heard at once.
        start();
        for (Animator animator : animators) {
            start();
            current.add(animator);
            animator.addListener(new AnimatorCallbackListener(2, this));
            animator.start();
        }
        animators.clear();
        end();
    }

    public void start() {
        if (numInstances++ == 0) {
            // A copy is walked so that a listener may add or remove listeners from its callback.
            for (TransitionListener listener : new ArrayList<>(listeners)) {
                listener.onTransitionStart(this);
            }
        }
    }

    public void end() {
        if (--numInstances == 0) {
            for (TransitionListener listener : new ArrayList<>(listeners)) {
                listener.onTransitionEnd(this);
            }
            startValues.clear();
            endValues.clear();
            current.clear();
        }
    }

    public void pause(View sceneRoot) {
        for (Animator animator : current) {
            animator.pause();
        }
    }

    public void resume(View sceneRoot) {
        for (Animator animator : current) {
            animator.resume();
        }
    }

    public Transition addListener(TransitionListener listener) {
        listeners.add(listener);
        return this;
    }

    public Transition removeListener(TransitionListener listener) {
        listeners.remove(listener);
        return this;
    }

    /** A fresh copy with the same listeners and no values or animators. */
    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            // Fresh collections keep the copy from sharing state with this one; only the listener
            // objects themselves are shared.
            copy.listeners = new ArrayList<>(listeners);
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            copy.animators = new ArrayList<>();
            copy.current = new ArrayList<>();
            copy.numInstances = 0;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
