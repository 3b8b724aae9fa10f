/*
 * The fallback behind the helpers: edges go through the four public setters, and transition
 * visibility becomes the real visibility.
 */
package transition;

import android.view.View;

/** View changes the transitions make, through public calls available before API 29. */
public class ViewUtilsImpl {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Each setter moves one edge; width and height follow from the edges.
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }

    /** Before API 29 the visibility can only be set as such. */
    public void setTransitionVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }
}
