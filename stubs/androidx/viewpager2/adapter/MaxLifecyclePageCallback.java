// Stands in for viewpager2's FragmentMaxLifecycleEnforcer page callback: a page selected updates
// which page's fragment is resumed.
package androidx.viewpager2.adapter;

import androidx.viewpager2.widget.ViewPager2;

public final class MaxLifecyclePageCallback extends ViewPager2.OnPageChangeCallback {
    public final FragmentMaxLifecycleEnforcer container;

    public MaxLifecyclePageCallback(FragmentMaxLifecycleEnforcer container) {
        this.container = container;
    }

    /**
     * Only a page selection triggers an update here, while the library's callback also updates on
     * a change of scroll state.
     */
    @Override
    public void onPageSelected(int position) {
        container.updateFragmentMaxLifecycle(false);
    }
}
