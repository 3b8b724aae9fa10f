/*
 * Drives transition.TransitionManager over a real view tree under Robolectric:
 * beginDelayedTransition marks the root as pending, the test changes a child, and a pre-draw pass
 * captures the change and starts the transition. The transition stays among the running ones until
 * the looper clock passes its end, and a second run checks a caller-supplied transition.
 */
package transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransitionManagerTest {

    @Test
    public void fadesOutAHiddenChildThenClearsTheRunningTransition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        View child = new View(activity);
        root.addView(child, new FrameLayout.LayoutParams(40, 40));
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();

        TransitionManager.beginDelayedTransition(root, null);
        assertTrue(TransitionManager.pendingScenes.contains(root));
        child.setVisibility(View.GONE);
        root.getViewTreeObserver().dispatchOnPreDraw();

        // The list is fetched once and checked empty later, so a root's running transitions are
        // kept in one list and removed from it when they end.
        ArrayList running = (ArrayList) TransitionManager.getRunningTransitions().get(root);
        assertEquals(1, running.size());
        assertFalse(TransitionManager.pendingScenes.contains(root));
        // kept visible while it fades
        assertEquals(View.VISIBLE, child.getVisibility());

        // Two seconds of looper time lets the animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(running.isEmpty());
        assertEquals(View.GONE, child.getVisibility());
        // Transition alpha is reset to 1, so the hidden child is not left transparent when shown
        // again.
        assertEquals(1f, child.getTransitionAlpha(), 0f);

        // the caller's transition runs as a copy that keeps its listeners
        ArrayList<String> heard = new ArrayList<>();
        TransitionManager.beginDelayedTransition(root, new ChangeBounds().addListener(new TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                heard.add("start");
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                heard.add("end " + transition.getClass().getSimpleName());
            }
        }));
        child.offsetLeftAndRight(10);
        root.getViewTreeObserver().dispatchOnPreDraw();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The child starts at left 0 in the frame; offsetting by 10 and letting the bounds change
        // finish leaves it at 10, so the animation ends on the new bounds.
        assertEquals(10, child.getLeft());
        assertEquals("[start, end ChangeBounds]", heard.toString());
    }
}
