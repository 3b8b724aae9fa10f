/*
 * Records each view's left, top, right and bottom. For a view whose rectangle differs between the
 * two captures, it snaps the view back to the old rectangle and animates all four edges to the new
 * one with a RectEvaluator, setting them directly on every frame.
 */
package transition;

import android.animation.Animator;
import android.animation.RectEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/** Moves and resizes each view from its old bounds to its new ones. */
public class ChangeBounds extends Transition {
    static final String BOUNDS = "android:changeBounds:bounds";

    @Override
    public void captureValues(TransitionValues values) {
        View view = values.view;
        // A view that was never laid out and is still 0 by 0 gets no entry, so createAnimator
        // returns null for it.
        if (view.isLaidOut() || view.getWidth() != 0 || view.getHeight() != 0) {
            values.values.put(BOUNDS, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues start, TransitionValues end) {
        if (start == null || end == null) {
            return null;
        }
        Rect from = (Rect) start.values.get(BOUNDS);
        Rect to = (Rect) end.values.get(BOUNDS);
        if (from == null || to == null || from.equals(to)) {
            return null;
        }
        View view = end.view;
        // Set before the animator starts, so the first drawn frame already shows the old bounds.
        ViewUtils.setLeftTopRightBottom(view, from.left, from.top, from.right, from.bottom);
        ValueAnimator animator = ValueAnimator.ofObject(new RectEvaluator(), from, to);
        animator.addUpdateListener(animation -> {
            Rect r = (Rect) animation.getAnimatedValue();
            ViewUtils.setLeftTopRightBottom(view, r.left, r.top, r.right, r.bottom);
        });
        return animator;
    }
}
