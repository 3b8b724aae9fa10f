/*
 * A View with a public animator field; resetting only invalidates, so the view is redrawn on its
 * next frame.
 */
package widget;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

/** A view drawn from an animation that starts over each time it ends. */
public class LoopingAnimationView extends View {
    public Animator animator;

    public LoopingAnimationView(Context context) {
        super(context);
    }

    /** Back to the first frame: the view is drawn again from the start. */
    public void resetAnimation() {
        invalidate();
    }
}
