/*
 * Checks TaggedViewIterator's setTagAndDelegate through a pane-title subclass. Below the framework
 * SDK level the value is kept as a view tag and the view's accessibility delegate is wrapped in a
 * DelegateAdapter, only once; from that level on the value goes through the framework setter, with
 * no tag and no delegate.
 */
package ui.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.lanrevo.android.filmfinder.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import viewsupport.DelegateAdapter;

@RunWith(RobolectricTestRunner.class)
public class TaggedViewIteratorTest {

    /** The pane title, stored by the framework from frameworkSdk on and as a tag below it. */
    static final class PaneTitle extends TaggedViewIterator {
        PaneTitle(int frameworkSdk) {
            // The tag key goes in index, the value class in collection, the pane-title change type
            // in expectedModCount and the first SDK with framework support in lastReturned.
            index = R.id.transition_current_scene;
            collection = CharSequence.class;
            expectedModCount = AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_TITLE;
            lastReturned = frameworkSdk;
        }

        @Override
        public Object getTagValue(View view) {
            return view.getAccessibilityPaneTitle();
        }

        @Override
        public void setTagValue(View view, Object obj) {
            view.setAccessibilityPaneTitle((CharSequence) obj);
        }

        // true when the value is unchanged, i.e. the tag is left as it is
        @Override
        public boolean isSameTag(Object obj, Object obj2) {
            return TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
        }
    }

    @Test
    public void setsTheTagAndWrapsTheDelegateBelowTheFrameworkLevel() {
        View view = new View(RuntimeEnvironment.getApplication());
        View.AccessibilityDelegate original = new View.AccessibilityDelegate();
        view.setAccessibilityDelegate(original);
        // One level above the running SDK forces the tag path; SDK_INT itself, below, takes the
        // framework path.
        PaneTitle compat = new PaneTitle(Build.VERSION.SDK_INT + 1);

        compat.setTagAndDelegate(view, "Results");
        assertEquals("Results", view.getTag(R.id.transition_current_scene));
        DelegateAdapter adapter = (DelegateAdapter) view.getAccessibilityDelegate();
        assertSame(original, adapter.compat.original);

        compat.setTagAndDelegate(view, "Details");
        assertEquals("Details", view.getTag(R.id.transition_current_scene));
        // A changed value updates the tag but reuses the existing adapter instead of wrapping it
        // again.
        assertSame(adapter, view.getAccessibilityDelegate());
        view.setAccessibilityDelegate(null);
        compat.setTagAndDelegate(view, "Details");
        // With the same value isSameTag holds, so nothing is written and the removed delegate is
        // not put back.
        assertNull(view.getAccessibilityDelegate());

        View framework = new View(RuntimeEnvironment.getApplication());
        new PaneTitle(Build.VERSION.SDK_INT).setTagAndDelegate(framework, "Results");
        assertEquals("Results", framework.getAccessibilityPaneTitle());
        assertNull(framework.getTag(R.id.transition_current_scene));
        assertNull(framework.getAccessibilityDelegate());
    }
}
