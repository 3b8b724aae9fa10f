/*
 * Reacts to touch exploration being turned on by calling a method of the owning scroll behavior
 * with the stored view, but only when that behavior's j equals 1. Kind 0 casts target to
 * HideBottomViewOnScrollBehavior and calls r; any other kind casts it to HideViewOnScrollBehavior
 * and calls s.
 */
package app.ui.motion;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import behavior.LayoutBehavior;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public TouchExplorationListener(LayoutBehavior behavior, View view, int kind) {
        this.kind = kind;
        target = behavior;
        view_ = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean enabled) {

        switch (kind) {

            default:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;

                // Turning exploration off does nothing in either case.
                if (enabled && hideViewOnScrollBehavior.j == 1) {
                    hideViewOnScrollBehavior.s(view_);
                }
                break;
            case 0:
                HideBottomViewOnScrollBehavior hideViewOnScrollBehavior2 = (HideBottomViewOnScrollBehavior) target;

                if (enabled && hideViewOnScrollBehavior2.j == 1) {
                    hideViewOnScrollBehavior2.r(view_);
                }
                break;
        }

    }

    public final int kind;
    public final LayoutBehavior target;
    public final View view_;
}
