// Stands in for viewpager2's FragmentMaxLifecycleEnforcer page callback: a page selected updates
// which page's fragment is resumed.
package k2;

import androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer;
import androidx.viewpager2.widget.ViewPager2;

public final class a_2 extends ViewPager2.OnPageChangeCallback {
    public final FragmentMaxLifecycleEnforcer container;

    public a_2(FragmentMaxLifecycleEnforcer container) {
        this.container = container;
    }

    @Override
    public void onPageSelected(int position) {
        container.b(false);
    }
}
