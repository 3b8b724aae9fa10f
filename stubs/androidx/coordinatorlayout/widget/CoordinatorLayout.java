// Stands in for androidx CoordinatorLayout (Google Maven only): lays out its children at the
// top start corner inside padding and margins. Only the members the first commit's code uses.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class CoordinatorLayout extends ViewGroup {

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            r(getChildAt(i), getLayoutDirection());
        }
    }

    /** Lays out one child at its measured size. */
    public void r(View child, int layoutDirection) {
        int left = 0, top = 0, right = 0, bottom = 0;
        if (child.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            left = lp.leftMargin;
            top = lp.topMargin;
            right = lp.rightMargin;
            bottom = lp.bottomMargin;
        }
        Rect parent = new Rect(getPaddingLeft() + left, getPaddingTop() + top,
                getWidth() - getPaddingRight() - right, getHeight() - getPaddingBottom() - bottom);
        Rect out = new Rect();
        // Gravity here is always top-start, while the library's CoordinatorLayout uses each
        // child's layout gravity, anchors and behaviors.
        Gravity.apply(Gravity.TOP | Gravity.START, child.getMeasuredWidth(), child.getMeasuredHeight(), parent, out, layoutDirection);
        child.layout(out.left, out.top, out.right, out.bottom);
    }
}
