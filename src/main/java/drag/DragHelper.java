/*
 * Moves a captured view toward a target with an OverScroller. A caller must first set the view
 * with captureChildView, then start a settle with o. After that it calls continueSettling
 * repeatedly until it returns false. Every step that moves the view is reported to the callback.
 */
package drag;

import android.view.View;
import android.widget.OverScroller;

/** Drags a captured view and settles it at a place, reporting each move to its callback. */
public class DragHelper {
    public final DragCallback callback;
    public final OverScroller scroller;
    public View capturedView;

    public DragHelper(View parent, DragCallback callback) {
        this.callback = callback;
        this.scroller = new OverScroller(parent.getContext());
    }

    /**
     * The view must be captured before o or continueSettling, which read capturedView.
     */
    public void captureChildView(View view, int pointerId) {
        capturedView = view;
        callback.onCaptured(view, pointerId);
    }

    /** Starts settling the captured view at (left, top); false when it is already there. */
    public boolean o(int left, int top) {
        // dx and dy are the distance from the current position to the target.
        int dx = left - capturedView.getLeft();
        int dy = top - capturedView.getTop();
        if (dx == 0 && dy == 0) {
            // Stops any settle that is still running, so a later continueSettling ends at once.
            scroller.abortAnimation();
            return false;
        }
        // The settle lasts 256 ms.
        scroller.startScroll(capturedView.getLeft(), capturedView.getTop(), dx, dy, 256);
        return true;
    }

    /** Moves the settling view one step; false once it has arrived. */
    public boolean continueSettling() {
        boolean keepGoing = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();
        // Each step moves the view by the difference between the scroller position and its current
        // place, so it lands where the scroller is.
        int dx = x - capturedView.getLeft();
        int dy = y - capturedView.getTop();
        capturedView.offsetLeftAndRight(dx);
        capturedView.offsetTopAndBottom(dy);
        if (dx != 0 || dy != 0) {
            // The callback gets the absolute x and y, not the step size.
            callback.onPositionChanged(capturedView, x, y);
        }
        // The settle is ended as soon as the final point is reached, even if the scroller would
        // still run.
        if (keepGoing && x == scroller.getFinalX() && y == scroller.getFinalY()) {
            scroller.abortAnimation();
            keepGoing = false;
        }
        return keepGoing;
    }
}
