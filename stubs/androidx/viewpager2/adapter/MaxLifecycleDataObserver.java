// Stands in for viewpager2's FragmentMaxLifecycleEnforcer data observer, registered on the
// adapter's observers (nothing here changes a pager's data once its adapter is set).
package androidx.viewpager2.adapter;

public final class MaxLifecycleDataObserver {
    /**
     * This observer does nothing, while the library's observer updates the resumed fragment with
     * dataSetChanged true when the data changes.
     */
    public MaxLifecycleDataObserver(FragmentMaxLifecycleEnforcer container) {
    }
}
