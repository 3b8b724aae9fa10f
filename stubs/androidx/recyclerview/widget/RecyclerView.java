// Stands in for recyclerview's RecyclerView (an AAR that Maven Central does not serve), as
// ViewPager2 uses it: it shows one item at a time, full size. Showing an item recycles the holder
// shown before (i) and creates (e) and binds (d) a new one; its view's attach to the window is
// reported (h). Setting an adapter detaches the old one (f) and attaches the new one (c).
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import q1.a1_2;
import q1.c0_2;

public class RecyclerView extends FrameLayout {
    private c0_2 adapter;
    private a1_2 shown;

    public RecyclerView(Context context) {
        super(context);
    }

    public c0_2 getAdapter() {
        return adapter;
    }

    public void setAdapter(c0_2 next) {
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
        final c0_2 owner = adapter;
        final a1_2 holder = owner.e(this);
        holder.position = position;
        holder.e = owner.b_3 ? owner.b(position) : -1;
        owner.d(holder, position);
        shown = holder;
        holder.a.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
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
        addView(holder.a);
    }

    private void recycleShown() {
        a1_2 old = shown;
        if (old == null) {
            return;
        }
        shown = null;
        removeView(old.a);
        adapter.i(old);
    }
}
