// Stands in for viewpager2's FragmentViewHolder: a holder whose view is the page's FrameLayout.
package k2;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class d_2 extends RecyclerView.ViewHolder {
    public static int u;

    public d_2(FrameLayout container) {
        super(container);
    }
}
