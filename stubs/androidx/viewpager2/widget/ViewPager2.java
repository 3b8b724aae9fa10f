// Stands in for androidx.viewpager2.widget.ViewPager2 (an AAR that Maven Central does not serve):
// shows one page of its adapter at a time through an inner RecyclerView, moves with
// setCurrentItem (telling the page callbacks in externalPageChangeCallbacks), and keeps its current
// page in its saved view state, applied once an adapter is set.
package androidx.viewpager2.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class ViewPager2 extends FrameLayout {
    public final Callbacks externalPageChangeCallbacks = new Callbacks();
    private final RecyclerView recyclerView;
    private int currentItem;
    private int pendingCurrentItem = -1;

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new ViewGroup.LayoutParams(-1, -1));
    }

    public static abstract class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    public static final class Callbacks {
        public final ArrayList<OnPageChangeCallback> callbacks = new ArrayList<>();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        restorePendingState();
        recyclerView.scrollToPosition(currentItem);
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * This pager jumps at once, with no smooth scroll and no scroll-state or scrolled callbacks,
     * only onPageSelected, while the library's setCurrentItem animates by default.
     */
    public void setCurrentItem(int item) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (item == currentItem) {
            return;
        }
        currentItem = item;
        recyclerView.scrollToPosition(item);
        for (OnPageChangeCallback callback : new ArrayList<>(externalPageChangeCallbacks.callbacks)) {
            callback.onPageSelected(item);
        }
    }

    private void restorePendingState() {
        RecyclerView.Adapter adapter = getAdapter();
        if (pendingCurrentItem == -1 || adapter == null) {
            return;
        }
        currentItem = Math.max(0, Math.min(pendingCurrentItem, adapter.getItemCount() - 1));
        pendingCurrentItem = -1;
        recyclerView.scrollToPosition(currentItem);
    }

    @Override
    protected void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
        // Only the pager's own state: its pages keep theirs through their fragments.
        dispatchFreezeSelfOnly(container);
    }

    @Override
    protected void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The state is kept in a Bundle with no adapter state, while the library's saved state is
        // its own Parcelable class that also carries the adapter's saved fragments.
        Bundle state = new Bundle();
        state.putParcelable("superState", super.onSaveInstanceState());
        state.putInt("currentItem", pendingCurrentItem != -1 ? pendingCurrentItem : currentItem);
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable("superState"));
        pendingCurrentItem = bundle.getInt("currentItem");
        restorePendingState();
    }
}
