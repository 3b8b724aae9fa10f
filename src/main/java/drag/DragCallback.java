/*
 * Callbacks a DragHelper uses: it asks whether a view may be captured and how far it may move, and
 * tells about captures, moves, releases and state changes.
 */
package drag;

import android.view.View;

/** What a DragHelper asks and tells about the view being dragged. */
public abstract class DragCallback {
    public abstract boolean tryCapture(View view, int pointerId);

    public abstract void onCaptured(View view, int pointerId);

    public abstract void onDragStateChanged(int state);

    public abstract void onPositionChanged(View view, int left, int top);

    public abstract void onReleased(View view, float velocityX, float velocityY);

    /**
     * Range for horizontal moves of the view.
     */
    public abstract int getHorizontalRange(View view);

    /**
     * Clamp methods get a wanted position and return the one allowed.
     */
    public abstract int clampHorizontal(View view, int left);

    public abstract int clampVertical(View view, int top);
}
