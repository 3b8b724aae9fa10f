// Stands in for viewpager2's FragmentStateAdapter observer that waits until the fragment manager
// may commit again, then puts the holder's fragment on its page if the page is on screen.
package androidx.viewpager2.adapter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.ui.FilmPagerAdapter;

public final class DeferredBindObserver implements LifecycleEventObserver {
    public final FilmPagerAdapter adapter;
    public final FragmentViewHolder holder;

    public DeferredBindObserver(FilmPagerAdapter adapter, FragmentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (adapter.fragmentManager.isStateSaved()) {
            return;
        }
        source.getLifecycle().removeObserver(this);
        if (holder.itemView.isAttachedToWindow()) {
            adapter.bindFragment(holder);
        }
    }
}
