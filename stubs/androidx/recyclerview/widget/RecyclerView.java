// Stands in for recyclerview's RecyclerView (an AAR that Maven Central does not serve), as
// ViewPager2 uses it: it shows one item at a time, full size. Showing an item recycles the holder
// shown before and creates and binds a new one; its view's attach to the window is reported.
// Setting an adapter detaches the old one and attaches the new one. Its
// nested Adapter and ViewHolder stand in for RecyclerView.Adapter and RecyclerView.ViewHolder.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.Observable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    private Adapter adapter;
    private ViewHolder shown;

    public RecyclerView(Context context) {
        super(context);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(Adapter next) {
        if (adapter != null) {
            recycleShown();
            adapter.onDetachedFromRecyclerView(this);
        }
        adapter = next;
        if (next != null) {
            next.onAttachedToRecyclerView(this);
        }
    }

    /** Shows the item at the position, unless it is already shown. */
    public void scrollToPosition(int position) {
        if (adapter == null || (shown != null && shown.position == position)) {
            return;
        }
        recycleShown();
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        final Adapter owner = adapter;
        // A new holder is created for every item shown, while the library reuses recycled holders
        // from its pool and passes a view type, which this adapter lacks.
        final ViewHolder holder = owner.onCreateViewHolder(this);
        holder.position = position;
        holder.itemId = owner.hasStableIds ? owner.getItemId(position) : -1;
        owner.onBindViewHolder(holder, position);
        shown = holder;
        holder.itemView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (shown == holder && adapter == owner) {
                    owner.onViewAttachedToWindow(holder);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
        addView(holder.itemView);
    }

    private void recycleShown() {
        ViewHolder old = shown;
        if (old == null) {
            return;
        }
        shown = null;
        removeView(old.itemView);
        adapter.onViewRecycled(old);
    }

    // RecyclerView.Adapter: its data observers (a), whether ids are stable (b_3), and the hooks
    // RecyclerView calls: a() count, b(position) id, c/f attached to/detached from a recycler view,
    // e(parent) create a holder, d(holder, position) bind, h(holder) its view attached to the window,
    // i(holder) recycled, g(holder) failed to recycle.
    public abstract static class Adapter {
        public final Observers dataObservers = new Observers();
        public boolean hasStableIds;

        public abstract int getItemCount();

        public abstract long getItemId(int position);

        public abstract void onAttachedToRecyclerView(RecyclerView recyclerView);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

        public abstract void onDetachedFromRecyclerView(RecyclerView recyclerView);

        /**
         * This hook is never called here, while the library calls it when a holder with transient
         * state cannot be recycled.
         */
        public abstract boolean onFailedToRecycleView(ViewHolder holder);

        public abstract void onViewAttachedToWindow(ViewHolder holder);

        public abstract void onViewRecycled(ViewHolder holder);

        public static final class Observers extends Observable<Object> {
            /** Whether any observer is registered. */
            public boolean hasObservers() {
                return !mObservers.isEmpty();
            }
        }
    }

    // RecyclerView.ViewHolder: the item view, the position bound and its stable id.
    public static class ViewHolder {
        public final View itemView;
        public int position = -1;
        public long itemId = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
