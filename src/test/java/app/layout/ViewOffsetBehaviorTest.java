/*
 * Checks that a CoordinatorLayout child with margins ends up at the parent's padding plus its
 * margins after `g` is called on an empty anonymous ViewOffsetBehavior, and that the behavior's
 * `helper` then holds the child's top and left as its offsets.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewOffsetBehaviorTest {

    @Test
    public void laysOutTheChildAndKeepsItWhereLayoutPutIt() {
        CoordinatorLayout parent = new CoordinatorLayout(RuntimeEnvironment.getApplication());
        parent.setPadding(10, 20, 0, 0);
        // The parent is given 200x100 bounds so that the 50x30 child and its offsets fit inside
        // it.
        parent.setLeftTopRightBottom(0, 0, 200, 100);
        View child = new View(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(50, 30);
        params.leftMargin = 5;
        params.topMargin = 5;
        parent.addView(child, params);
        // The child is measured to exactly 50x30 beforehand, so the expected right and bottom
        // edges follow from its measured size.
        child.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        ViewOffsetBehavior behavior = new ViewOffsetBehavior() {
        };

        assertTrue(behavior.g(parent, child, View.LAYOUT_DIRECTION_LTR));

        // Left 15 is padding 10 plus margin 5, and top 25 is padding 20 plus margin 5; right 65 is
        // 15 plus width 50, and bottom 55 is 25 plus height 30.
        assertEquals(15, child.getLeft());
        assertEquals(25, child.getTop());
        assertEquals(65, child.getRight());
        assertEquals(55, child.getBottom());
        assertEquals(25, behavior.helper.offsetTop);
        assertEquals(15, behavior.helper.offsetLeft);
    }
}
