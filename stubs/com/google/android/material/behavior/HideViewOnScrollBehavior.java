// Stands in for material's HideViewOnScrollBehavior (not on Maven Central): slides its view back
// in over the edge its delegate names. Only the members the first commit's code uses.
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;

import app.ui.motion.AnimatorCallbackListener;
import app.ui.motion.TouchExplorationListener;

import behavior.LayoutBehavior;

import slide.SlideDelegate;

public class HideViewOnScrollBehavior extends LayoutBehavior {
    /** The running slide, cleared when it ends. */
    public ViewPropertyAnimator k;
    /** 1 scrolled out, 2 scrolled in. */
    public int j = 2;
    public TouchExplorationListener c;
    public AccessibilityManager b_3;
    public final SlideDelegate delegate;

    public HideViewOnScrollBehavior(SlideDelegate delegate) {
        this.delegate = delegate;
    }

    /** Slides the view back in. */
    public void s(View child) {
        if (j == 2) {
            return;
        }
        if (k != null) {
            k.cancel();
            child.clearAnimation();
        }
        j = 2;
        k = delegate.animateOffset(child, 0).setDuration(225).setListener(new AnimatorCallbackListener(1, this));
    }
}
