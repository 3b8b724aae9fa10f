// Stands in for viewpager2's FragmentMaxLifecycleEnforcer: only the current page's fragment is
// resumed; the other added ones are held at started.
package androidx.viewpager2.adapter;

import androidx.fragment.app.BackStackRecord;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import android.view.ViewParent;

import app.fragment.HostedFragment;
import app.ui.FilmPagerAdapter;

public final class FragmentMaxLifecycleEnforcer {
    public MaxLifecyclePageCallback pageCallback;
    public MaxLifecycleDataObserver dataObserver;
    public MaxLifecycleObserver lifecycleObserver;
    public ViewPager2 viewPager;
    public long primaryItemId = -1;
    public final FilmPagerAdapter adapter;

    public FragmentMaxLifecycleEnforcer(FilmPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static ViewPager2 inferViewPager(RecyclerView recyclerView) {
        ViewParent parent = recyclerView.getParent();
        if (parent instanceof ViewPager2) {
            return (ViewPager2) parent;
        }
        throw new IllegalStateException("Expected ViewPager2 instance. Got: " + parent);
    }

    public void updateFragmentMaxLifecycle(boolean dataSetChanged) {
        if (adapter.fragmentManager.isStateSaved() || adapter.fragments.size() == 0 || adapter.getItemCount() == 0) {
            return;
        }
        // Unlike the library, this method does not check that the pager's scroll is idle, because
        // this pager has no scroll state.
        int current = viewPager.getCurrentItem();
        if (current >= adapter.getItemCount()) {
            return;
        }
        long currentId = adapter.getItemId(current);
        if (currentId == primaryItemId && !dataSetChanged) {
            return;
        }
        HostedFragment currentFragment = (HostedFragment) adapter.fragments.get(currentId);
        if (currentFragment == null || !currentFragment.isAdded()) {
            return;
        }
        primaryItemId = currentId;
        BackStackRecord transaction = new BackStackRecord(adapter.fragmentManager);
        HostedFragment toResume = null;
        for (int i = 0; i < adapter.fragments.size(); i++) {
            long itemId = adapter.fragments.keyAt(i);
            HostedFragment fragment = (HostedFragment) adapter.fragments.valueAt(i);
            if (!fragment.isAdded()) {
                continue;
            }
            if (itemId != primaryItemId) {
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            } else {
                toResume = fragment;
            }
            fragment.menuVisible = itemId == primaryItemId;
        }
        if (toResume != null) {
            transaction.setMaxLifecycle(toResume, Lifecycle.State.RESUMED);
        }
        transaction.commitNow();
    }
}
