/*
 * Drives the motion callbacks on a real, laid-out view. EdgeSlideCallback slides a view past the
 * left edge, and a HideViewOnScrollBehavior built on it slides the view back when touch
 * exploration turns on. SwipeDismissCallback, wired into a DragHelper, fades a dragged view and
 * then settles or dismisses it on release. Animations reach their end values only after runFrames
 * advances the main looper clock.
 */
package app.ui.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.behavior.HideViewOnScrollBehavior;
import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MotionCallbacksTest {

    /**
     * Adding the view to an activity's layout and idling the looper gives it a real position and
     * size, which the offset and clamp math reads.
     */
    private static View attachedView(FrameLayout.LayoutParams params) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View view = new View(activity);
        parent.addView(view, params);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static void runFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void hideOnScrollSlidesPastTheLeftEdgeAndBackInOnTouchExploration() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(200, 50);
        params.leftMargin = 16;
        View view = attachedView(params);
        EdgeSlideCallback left = new EdgeSlideCallback(1);

        // With width 200 and left margin 16 the hidden offset is -(200 + 16) = -216, which puts
        // the view wholly beyond the parent's left edge.
        left.animateOffset(view, left.getHiddenOffset(view, params));
        runFrames();
        assertEquals(-216f, view.getTranslationX(), 0f);

        HideViewOnScrollBehavior behavior = new HideViewOnScrollBehavior(left);
        behavior.j = 1;
        new TouchExplorationListener(behavior, view, 1).onTouchExplorationStateChanged(true);
        runFrames();
        assertEquals(0f, view.getTranslationX(), 0f);
        assertEquals(2, behavior.j);
        assertNull(behavior.k);
    }

    @Test
    public void swipeFadesTheViewAndSettlesItOneWidthAwayWhenDraggedPastHalf() {
        View view = attachedView(new FrameLayout.LayoutParams(100, 40));
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.e = 0.1f;
        behavior.f = 0.6f;
        SwipeDismissCallback callback = new SwipeDismissCallback(behavior);
        behavior.a = new DragHelper((View) view.getParent(), callback);
        View[] dismissed = new View[1];
        behavior.listener = v -> dismissed[0] = v;

        assertTrue(callback.tryCapture(view, 0));
        behavior.a.captureChildView(view, 0);
        // While pointer 0 holds the view, another pointer cannot capture it.
        assertFalse(callback.tryCapture(view, 1));

        view.offsetLeftAndRight(callback.clampHorizontal(view, 35));
        // 35 px is halfway through that range, so alpha is 1 - (35 - 10) / 50 = 0.5.
        callback.onPositionChanged(view, 35, 0);
        // fading runs from 10 to 60 px
        assertEquals(0.5f, view.getAlpha(), 1e-6f);

        view.offsetLeftAndRight(20);
        // The extra 20 px leaves the left edge at 55, past half of the 100 px width. A release
        // with no velocity therefore settles one width away, at 100, fully faded, and reports the
        // view to the listener.
        callback.onReleased(view, 0f, 0f);
        runFrames();
        assertEquals(100, view.getLeft());
        assertEquals(0f, view.getAlpha(), 0f);
        assertSame(view, dismissed[0]);
    }

    @Test
    public void swipeDraggedToItsLimitAndReleasedIsDismissed() {
        View view = attachedView(new FrameLayout.LayoutParams(100, 40));
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        SwipeDismissCallback callback = new SwipeDismissCallback(behavior);
        behavior.a = new DragHelper((View) view.getParent(), callback);
        View[] dismissed = new View[1];
        behavior.listener = v -> dismissed[0] = v;

        behavior.a.captureChildView(view, 0);
        // Clamping 150 caps the drag at the callback's limit. Releasing there reaches the listener
        // at once, before any frames run.
        view.offsetLeftAndRight(callback.clampHorizontal(view, 150));
        callback.onReleased(view, 0f, 0f);
        assertSame(view, dismissed[0]);
    }
}
