/*
 * Forwards Animator start, end and cancel events to a single target object, with kind deciding how
 * target is cast and what is done to it. Both constructors fix kind and target for the listener's
 * lifetime; the AnimationCallbacks form always uses kind 5. Cancel and start fall back to the
 * AnimatorListenerAdapter no-op for kinds without a case, but onAnimationEnd has a case for every
 * kind from 0 to 5 and treats any other value as a LoopingAnimationView to restart.
 */
package app.ui.motion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import drawable.AnimatedTintDrawable;

import transition.Transition;

import h5.c_2;

import java.util.ArrayList;

import tint.TintCallback;

import viewsupport.AnimationCallbacks;

import widget.LoopingAnimationView;

/**
 * kind selects the target type: 0 HideBottomViewOnScrollBehavior, 1 HideViewOnScrollBehavior, 2
 * Transition, 3 AnimatedTintDrawable, 4 ActionBarOverlayLayout, 5 AnimationCallbacks, any other value
 * LoopingAnimationView.
 */
public final class AnimatorCallbackListener extends AnimatorListenerAdapter {

    /**
     * Fixes kind to 5, so every start, end and cancel is passed on to the callbacks object.
     */
    public AnimatorCallbackListener(AnimationCallbacks callbacks, View view) {
        kind = 5;
        target = callbacks;
    }

    /**
     * Read by every switch below; being final, a listener never changes which target type it
     * handles.
     */
    public final int kind;

    /**
     * Held as Object and cast in each case, so a target that does not match kind throws
     * ClassCastException at the first callback that casts it.
     */
    final public Object target;

    @Override
    public void onAnimationCancel(Animator animator) {

        switch (kind) {
            default:
                super.onAnimationCancel(animator);
                return;

            // Cancel and end share this reset for kind 4; Animator reports onAnimationEnd after
            // onAnimationCancel, so on a cancel it runs twice with the same result.
            case 4:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;

            // A cancelled animation reaches the target as onCancel followed by onEnd, since
            // Animator also reports the end after a cancel.
            case 5:
                ((AnimationCallbacks) target).onCancel();
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {

        switch (kind) {


            default:

                // Resetting and then starting the view's own animator makes each end begin the
                // next run.
                LoopingAnimationView animationView = (LoopingAnimationView) target;
                animationView.resetAnimation();
                animationView.animator.start();

                return;


            case 4:
                // clear the running animator reference
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) target;
                actionBarOverlayLayout.w = null;
                actionBarOverlayLayout.j = false;
                return;

            case 5:
                ((AnimationCallbacks) target).onEnd();
                return;


            case 0:
                ((HideBottomViewOnScrollBehavior) target).k = null;
                return;


            case 1:
                ((HideViewOnScrollBehavior) target).k = null;
                return;


            case 2:
                ((Transition) target).end();
                // Removing itself makes end run once per added listener.
                animator.removeListener(this);

                return;


            // Here the whole ColorStateList is applied, while onAnimationStart applies a single
            // color for the source's state; with several callbacks the last non-null list is the
            // one left on the drawable.
            case 3:
                AnimatedTintDrawable tintDrawable = (AnimatedTintDrawable) target;
                // Iterates over a copy, so the loop covers the callbacks as they were when the
                // animation ended even if tintCallbacks changes meanwhile.
                ArrayList arrayList = new ArrayList(tintDrawable.tintCallbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    ColorStateList tintList = ((TintCallback) arrayList.get(i)).source.o;

                    if (tintList != null) {
                        tintDrawable.setTintList(tintList);
                    }
                }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            default:
                super.onAnimationStart(animator);
                return;


            case 3:
                // apply each callback's current tint when the animation starts
                AnimatedTintDrawable tintDrawable = (AnimatedTintDrawable) target;
                ArrayList arrayList = new ArrayList(tintDrawable.tintCallbacks);
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    TintCallback callback = (TintCallback) arrayList.get(i);

                    c_2 tintSource = callback.source;

                    ColorStateList tintList = tintSource.o;

                    if (tintList != null) {
                        int[] state = tintSource.s;

                        // getColorForState returns the list's default color when no entry matches
                        // the state array s.
                        tintDrawable.setTint(tintList.getColorForState(state, tintList.getDefaultColor()));
                    }
                }
                return;


            case 5:
                ((AnimationCallbacks) target).onStart();
                return;
        }
    }

    public AnimatorCallbackListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

}
