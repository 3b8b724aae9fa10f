// Stands in for recyclerview's RecyclerView (an AAR that Maven Central does not serve), as
// ViewPager2 uses it: it shows one item at a time, full size. Showing an item recycles the holder
// shown before (i) and creates (e) and binds (d) a new one; its view's attach to the window is
// reported (h). Setting an adapter detaches the old one (f) and attaches the new one (c). Its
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
            adapter.f(this);
        }
        adapter = next;
        if (next != null) {
            next.c(this);
        }
    }

    /** Shows the item at the position, unless it is already shown. */
    public void scrollToPosition(int position) {
        if (adapter == null || (shown != null && shown.position == position)) {
            return;
        }
        recycleShown();
        if (position < 0 || position >= adapter.a()) {
            return;
        }
        final Adapter owner = adapter;
        final ViewHolder holder = owner.e(this);
        holder.position = position;
        holder.itemId = owner.b_3 ? owner.b(position) : -1;
        owner.d(holder, position);
        shown = holder;
        holder.itemView.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (shown == holder && adapter == owner) {
                    owner.h(holder);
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
        adapter.i(old);
    }

    // RecyclerView.Adapter: its data observers (a), whether ids are stable (b_3), and the hooks
    // RecyclerView calls: a() count, b(position) id, c/f attached to/detached from a recycler view,
    // e(parent) create a holder, d(holder, position) bind, h(holder) its view attached to the window,
    // i(holder) recycled, g(holder) failed to recycle.
    public abstract static class Adapter {
        public final Observers a = new Observers();
        public boolean b_3;

        public abstract int a();

        public abstract long b(int position);

        public abstract void c(RecyclerView recyclerView);

        public abstract void d(ViewHolder holder, int position);

        public abstract ViewHolder e(ViewGroup parent);

        public abstract void f(RecyclerView recyclerView);

        public abstract boolean g(ViewHolder holder);

        public abstract void h(ViewHolder holder);

        public abstract void i(ViewHolder holder);

        public static final class Observers extends Observable<Object> {
            /** Whether any observer is registered. */
            public boolean a() {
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
