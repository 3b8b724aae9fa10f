// Stands in for material's HideBottomViewOnScrollBehavior (not on Maven Central): slides its view
// back up from below the bottom edge. Only the members the first commit's code uses.
package com.google.android.material.behavior;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.accessibility.AccessibilityManager;

import app.ui.motion.AnimatorCallbackListener;
import app.ui.motion.TouchExplorationListener;

import behavior.LayoutBehavior;

public class HideBottomViewOnScrollBehavior extends LayoutBehavior {
    /** The running slide, cleared when it ends. */
    public ViewPropertyAnimator k;
    /** 1 scrolled down, 2 scrolled up. */
    public int j = 2;
    public TouchExplorationListener h;
    public AccessibilityManager g;

    /** Slides the view back up. */
    public void r(View child) {
        if (j == 2) {
            return;
        }
        if (k != null) {
            k.cancel();
            child.clearAnimation();
        }
        j = 2;
        k = child.animate().translationY(0).setDuration(225).setListener(new AnimatorCallbackListener(0, this));
    }
}
