// Stands in for viewpager2's FragmentViewHolder: a holder whose view is the page's FrameLayout.
package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class FragmentViewHolder extends RecyclerView.ViewHolder {
    public FragmentViewHolder(FrameLayout container) {
        super(container);
    }
}
