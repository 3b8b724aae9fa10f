// Stands in for material's SwipeDismissBehavior (not on Maven Central): the settings and drag
// helper a swipe-to-dismiss callback reads. Only the members the first commit's code uses.
package com.google.android.material.behavior;

import android.view.View;

import behavior.LayoutBehavior;

import drag.DragHelper;

public class SwipeDismissBehavior extends LayoutBehavior {
    /** True while the parent is told not to intercept touches. */
    public boolean c;
    /** 0 toward the end, 1 toward the start, 2 either way. */
    public int d = 2;
    /** Fraction of the width where fading starts and where the view is fully faded. */
    public float e = 0f;
    public float f = 0.5f;
    public DragHelper a;
    /** Told when a swipe has settled the view off its place. */
    public OnDismissListener listener;

    public boolean r(View view) {
        return true;
    }

    public interface OnDismissListener {
        void onDismiss(View view);
    }
}
