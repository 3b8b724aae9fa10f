// Stands in for viewpager2's FragmentViewHolder: a holder whose view is the page's FrameLayout.
package k2;

import android.widget.FrameLayout;

import q1.a1_2;

public final class d_2 extends a1_2 {
    public static int u;

    public d_2(FrameLayout container) {
        super(container);
    }
}
