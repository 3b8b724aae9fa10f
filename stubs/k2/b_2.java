// Stands in for viewpager2's FragmentMaxLifecycleEnforcer data observer, registered on the
// adapter's observers (nothing here changes a pager's data once its adapter is set).
package k2;

import androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer;

public final class b_2 {
    public b_2(FragmentMaxLifecycleEnforcer container) {
    }
}
