/*
 * getTransformation marks each drawn frame in pendingFrame. run, first posted from the
 * constructor, clears that mark and re-posts itself. When run finds the animation ended, or no
 * frame drawn since its last pass, it calls endViewTransition and sets transitionDone.
 */
package app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import ui.PreDrawRunner;

/**
 * AnimationSet that ends the parent's view transition for the child view once
 * the wrapped animation has finished. Keeps re-posting itself while frames are
 * still being drawn.
 */
public final class ViewTransitionAnimation extends AnimationSet implements Runnable {
    public boolean pendingFrame = true;
    public final ViewGroup parentGroup;
    public final View childView;
    public boolean transitionDone;
    public boolean animationEnded;

    public ViewTransitionAnimation(Animation animation, ViewGroup viewGroup, View view) {
        // false means the set does not share its interpolator, so the wrapped animation keeps its
        // own.
        super(false);
        parentGroup = viewGroup;
        childView = view;
        addAnimation(animation);
        viewGroup.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation) {
        pendingFrame = true;
        if (animationEnded) {
            // After the end, keep asking for frames until run has ended the transition, so drawing
            // goes on until then.
            return !transitionDone;
        }
        if (!super.getTransformation(currentTime, transformation)) {
            animationEnded = true;
            // The first frame that reports completion flags the end and schedules run on the
            // parent through PreDrawRunner.
            PreDrawRunner.schedule(parentGroup, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation transformation, float scale) {
        pendingFrame = true;
        if (animationEnded) {
            return !transitionDone;
        }
        if (!super.getTransformation(currentTime, transformation, scale)) {
            animationEnded = true;
            PreDrawRunner.schedule(parentGroup, this);
        }
        return true;
    }

    @Override
    public void run() {
        if (animationEnded || !pendingFrame) {
            parentGroup.endViewTransition(childView);
            transitionDone = true;
            return;
        }
        pendingFrame = false;
        parentGroup.post(this);
    }
}
