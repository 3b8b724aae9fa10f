/*
 * Layout hook for a CoordinatorLayout child. Subclasses override g to place the child themselves.
 */
package behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** What a CoordinatorLayout child does on layout; by default the parent lays it out. */
public abstract class LayoutBehavior {
    /** Lays out the child; true when done, false to leave it to the parent. */
    public boolean g(CoordinatorLayout parent, View child, int layoutDirection) {
        // By default nothing is laid out here, and the parent does it.
        return false;
    }
}
