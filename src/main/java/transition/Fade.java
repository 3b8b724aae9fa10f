/*
 * Compares each view's visibility and parent between the start and end captures. Depending on
 * mode, it fades transition alpha from 0 to 1 for an appearing view or from 1 to 0 for a
 * disappearing one. When the fade ends, alpha goes back to 1 and the view's transition visibility
 * is set to the value it should keep.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fades views that become visible (mode 1) or stop being visible (mode 2). A view fading out is
 * kept visible for the transition and gets its final visibility at the end.
 */
public class Fade extends Transition {
    public static final int IN = 1;
    public static final int OUT = 2;
    static final String VISIBILITY = "android:visibility:visibility";
    static final String PARENT = "android:visibility:parent";

    public final int mode;

    public Fade(int mode) {
        this.mode = mode;
    }

    @Override
    public void captureValues(TransitionValues values) {
        values.values.put(VISIBILITY, values.view.getVisibility());
        values.values.put(PARENT, values.view.getParent());
    }

    static boolean isVisible(TransitionValues values) {
        // Visible means VISIBLE and still attached to a parent; a view missing from a capture
        // counts as not visible.
        return values != null && (Integer) values.values.get(VISIBILITY) == View.VISIBLE
                && values.values.get(PARENT) != null;
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        boolean startVisible = isVisible(start);
        boolean endVisible = isVisible(end);
        if (mode == IN && !startVisible && endVisible) {
            return fade(end.view, 0f, 1f, View.VISIBLE);
        }
        // A view removed from its parent gets no fade out, only one whose visibility changed; for
        // example, VISIBLE to GONE fades and then ends GONE.
        if (mode == OUT && startVisible && end != null && !endVisible && end.values.get(PARENT) != null) {
            int endVisibility = (Integer) end.values.get(VISIBILITY);
            ViewUtils.setTransitionVisibility(end.view, View.VISIBLE);
            return fade(end.view, 1f, 0f, endVisibility);
        }
        return null;
    }

    private static Animator fade(View view, float from, float to, int endVisibility) {
        view.setTransitionAlpha(from);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, ViewUtils.translationAlphaProperty, from, to);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Alpha is reset so that a view shown again later is not left transparent.
                view.setTransitionAlpha(1f);
                ViewUtils.setTransitionVisibility(view, endVisibility);
            }
        });
        return animator;
    }
}
