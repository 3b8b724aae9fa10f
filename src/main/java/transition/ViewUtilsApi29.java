/*
 * Overrides both helpers with the single View calls that set all four edges at once and change
 * visibility for a transition only.
 */
package transition;

import android.view.View;

/** API 29 and later: the framework's own calls, which skip a layout request. */
public class ViewUtilsApi29 extends ViewUtilsImpl {
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }
}
