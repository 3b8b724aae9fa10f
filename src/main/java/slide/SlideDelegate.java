package slide;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

/** How a view slides out past one edge of its parent. */
public abstract class SlideDelegate {
    /** How far the view must move to be out of sight. */
    public abstract int getHiddenOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams);

    /** 0 right, 1 bottom, 2 left. */
    public abstract int getEdge();

    /** Animates the view to the given offset from its place. */
    public abstract ViewPropertyAnimator animateOffset(View view, int offset);
}
