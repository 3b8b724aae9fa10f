/*
 * Feeds a ViewPager2 with one fragment per page for three kinds of pager activity, chosen by type:
 * detail tabs, pages of search results, and search modes. Fragments are keyed by position.
 * holderItemIds maps each bound position to the id of its container view, and savedStates keeps
 * state bundles so a page rebuilt later can resume. onBindViewHolder creates the fragment,
 * bindFragment places its view into the holder's FrameLayout by committing an add, and
 * removeFragment saves state and commits a remove. Changes that cannot be committed while the
 * manager's state is saved are deferred and retried through removeStaleFragments or a lifecycle
 * observer.
 */
package app.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.fragment.app.BackStackRecord;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.DeferredBindObserver;
import androidx.viewpager2.adapter.FragmentEventDispatcher;
import androidx.viewpager2.adapter.FragmentMaxLifecycleEnforcer;
import androidx.viewpager2.adapter.FragmentViewHolder;
import androidx.viewpager2.adapter.MaxLifecycleDataObserver;
import androidx.viewpager2.adapter.MaxLifecycleObserver;
import androidx.viewpager2.adapter.MaxLifecyclePageCallback;
import androidx.viewpager2.widget.ViewPager2;

import app.model.ItemList;
import app.runtime.AppUtil;
import app.screens.AdvancedSearchFragment;
import app.screens.AdvancedSearchFragment2;
import app.screens.CastPageFragment;
import app.screens.CollectionSearchFragment;
import app.screens.FilmPageFragment;
import app.screens.LocationSearchFragment;
import app.screens.OfferPageFragment;
import app.screens.OverviewFragment;
import app.screens.PersonSearchFragment;
import app.screens.SearchFragment;

import com.lanrevo.android.filmfinder.R;
import com.lanrevo.android.filmfinder.activity.DetailsActivity;
import com.lanrevo.android.filmfinder.activity.FilmpagerActivity;
import com.lanrevo.android.filmfinder.activity.SearchActivity;

import app.fragment.HostFragmentManager;
import app.fragment.FragmentStateHolder;
import app.fragment.FragmentSavedState;
import app.fragment.HostedFragment;
import app.fragment.FragmentLifecycleCallbacksHolder;

import app.util.ErrorUtil;

import android.util.ArraySet;
import android.util.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FilmPagerAdapter extends RecyclerView.Adapter {
    /**
     * 0 means details, 1 means the film pager and any other value means search; it selects the
     * activity cast in getItemCount and onBindViewHolder.
     */
    public final int type;
    public final PagerActivity activity;
    /**
     * Maps each position to its HostedFragment, for every page created and not yet removed.
     */
    public final LongSparseArray fragments = new LongSparseArray();
    public final HostFragmentManager fragmentManager;
    /**
     * Maps each position to the view id of the container now showing it; findItemIdForHolder
     * expects each view id to appear only once.
     */
    public final LongSparseArray holderItemIds = new LongSparseArray();
    /**
     * Maps each position to its FragmentSavedState, written when a fragment is removed while its
     * position is still in range and read when that page is created again.
     */
    public final LongSparseArray savedStates = new LongSparseArray();
    /**
     * Set by onAttachedToRecyclerView; bindFragment calls it after every add, so binding needs the
     * adapter to be attached.
     */
    public FragmentMaxLifecycleEnforcer mediator;
    public final LifecycleRegistry lifecycle;
    /**
     * While true, removeStaleFragments removes only out-of-range fragments and leaves
     * deferredUpdate set.
     */
    public boolean updatePending;
    /**
     * Set when removeFragment could not commit because state was saved; cleared once
     * removeStaleFragments does its full sweep.
     */
    public boolean deferredUpdate;

    /**
     * bindFragment and removeFragment throw the result of AppUtil.unsupportedCallback if this
     * callback list has any entry.
     */
    public final FragmentEventDispatcher observers;

    /**
     * activity supplies the page data and pagerActivity supplies the fragment manager and
     * lifecycle; callers may pass the same object for both.
     */
    public FilmPagerAdapter(final PagerActivity activity, final PagerActivity pagerActivity, int type) {
        this.type = type;
        this.activity = activity;
        HostFragmentManager fragmentManager = pagerActivity.fragmentHost.store;
        LifecycleRegistry lifecycle = pagerActivity.lifecycleRegistry;
        FragmentEventDispatcher observable = new FragmentEventDispatcher(26, false);
        observable.callbacks = new CopyOnWriteArrayList<>();
        this.observers = observable;

        this.updatePending = false;
        this.deferredUpdate = false;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // Per the message, the stable-id setting may not change once observers are registered, so
        // hasStableIds is set only after this check.
        if (dataObservers.hasObservers()) {
            ErrorUtil.failState("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
            throw null;
        }
        this.hasStableIds = true;
    }

    /**
     * Puts a fragment view into a page container that holds at most one child. It does nothing if
     * the view is already there, clears any old child, and detaches the view from its previous
     * parent first, because addView rejects a view that still has a parent.
     */
    public static void attachToLayout(final View view, final FrameLayout frameLayout) {
        if (frameLayout.getChildCount() > 1) {
            ErrorUtil.failState("Design assumption violated.");
            return;
        }
        if (view.getParent() == frameLayout) {
            return;
        }
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frameLayout.addView(view);
    }

    // number of pages
    @Override
    public final int getItemCount() {
        switch (type) {
            case 0: {
                return ((DetailsActivity) activity).pageNames.length;
            }
            case 1: {
                final ItemList itemList = ((FilmpagerActivity) activity).response;
                // No pages exist until the search result has arrived.
                if (itemList == null) {
                    return 0;
                }
                // Five results per page, rounded up and capped at 40. For example, 12 entries give
                // (12 - 1) / 5 + 1 = 3 pages, and 300 give 60, which is cut to 40. Size 0 gives -1
                // / 5 + 1 = 1, since integer division rounds toward zero.
                final int maxPages = (itemList.size - 1) / 5 + 1;
                return maxPages > 40 ? 40 : maxPages;
            }
            default: {
                return ((SearchActivity) activity).titleResIds.length;
            }
        }
    }

    // stable id of a page is its position
    @Override
    public final long getItemId(int position) {
        // Because the id equals the position, isValidItemId can compare ids with getItemCount, and
        // the maps can be keyed by either.
        return position;
    }

    // attached to the recycler view
    @Override
    public final void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // mediator is non-null only between onAttachedToRecyclerView and
        // onDetachedFromRecyclerView, so attaching a second time first throws.
        if (this.mediator != null) {
            throw new IllegalArgumentException();
        }
        // The enforcer registers three hooks: a page-change callback on the pager, a data observer
        // on this adapter and an observer on the host lifecycle. onDetachedFromRecyclerView
        // removes the same three.
        final FragmentMaxLifecycleEnforcer enforcer = new FragmentMaxLifecycleEnforcer(this);
        this.mediator = enforcer;
        final ViewPager2 viewPager2 = enforcer.viewPager = FragmentMaxLifecycleEnforcer.inferViewPager(recyclerView);
        final MaxLifecyclePageCallback pageCallback = enforcer.pageCallback = new MaxLifecyclePageCallback(enforcer);
        ((ArrayList) viewPager2.externalPageChangeCallbacks.callbacks).add(pageCallback);
        final MaxLifecycleDataObserver dataObserver = enforcer.dataObserver = new MaxLifecycleDataObserver(enforcer);
        dataObservers.registerObserver(dataObserver);
        final MaxLifecycleObserver lifecycleObserver = enforcer.lifecycleObserver = new MaxLifecycleObserver(5, enforcer);
        lifecycle.addObserver(lifecycleObserver);
    }

    // binds the page at the given position
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final FragmentViewHolder viewHolder = (FragmentViewHolder) holder;
        final long itemId = viewHolder.itemId;
        final FrameLayout frameLayout = (FrameLayout) viewHolder.itemView;
        final int id = frameLayout.getId();
        final Long itemIdForHolder = findItemIdForHolder(id);
        // If this container last showed a different position, that page's fragment is removed and
        // its mapping dropped before the container is claimed for itemId.
        if (itemIdForHolder != null && (long) itemIdForHolder != itemId) {
            removeFragment((long) itemIdForHolder);
            holderItemIds.remove(itemIdForHolder);
        }
        holderItemIds.put(itemId, id);
        // itemId and position are equal here, since getItemId returns the position.
        final long itemPosition = position;
        final LongSparseArray fragmentMap = fragments;
        // A fragment is created only once per position; a later rebind reuses the mapped one.
        if (!(fragmentMap.indexOfKey(itemPosition) >= 0)) {
            final HostedFragment fragment;
            switch (type) {
                case 0: {
                    // On detail pages the tab title picks the fragment, and all three fragment
                    // kinds get the same item, source key and location arguments.
                    final DetailsActivity detailsActivity = (DetailsActivity) activity;
                    final int title = detailsActivity.pageNames[position];
                    if (title == R.string.overview) {
                        fragment = new OverviewFragment();
                    } else if (title == R.string.persons) {
                        fragment = new CastPageFragment();
                    } else if (title == R.string.offers) {
                        fragment = new OfferPageFragment();
                    } else {
                        fragment = null;
                    }
                    if (fragment != null) {
                        final Bundle arguments = new Bundle();
                        arguments.putSerializable("item", detailsActivity.item);
                        arguments.putString("sourceKey", detailsActivity.sourceKey);
                        arguments.putString("location", detailsActivity.location);
                        fragment.setArguments(arguments);
                    }
                    break;
                }
                case 1: {
                    // Each result page copies the activity extras and adds its position as a
                    // string, so page 2 gets "2"; only page 0 also gets the response that has
                    // already been loaded.
                    fragment = new FilmPageFragment();
                    final FilmpagerActivity filmpagerActivity = (FilmpagerActivity) activity;
                    final Bundle arguments2 = new Bundle(filmpagerActivity.extras);
                    arguments2.putString("position", "" + position);
                    arguments2.putString("location", filmpagerActivity.location);
                    if (position == 0) {
                        arguments2.putSerializable("response", filmpagerActivity.response);
                    }
                    fragment.setArguments(arguments2);
                    break;
                }
                default: {
                    final int titleResId = ((SearchActivity) activity).titleResIds[position];
                    // The simple search title and the movie search title both map to
                    // SearchFragment.
                    if (titleResId == R.string.search_simple || titleResId == R.string.search_movies) {
                        fragment = new SearchFragment();
                        break;
                    }
                    if (titleResId == R.string.search_persons) {
                        fragment = new PersonSearchFragment();
                        break;
                    }
                    if (titleResId == R.string.search) {
                        fragment = new CollectionSearchFragment();
                        break;
                    }
                    if (titleResId == R.string.search_advanced) {
                        fragment = new AdvancedSearchFragment();
                        break;
                    }
                    if (titleResId == R.string.search_loc) {
                        fragment = new LocationSearchFragment();
                        break;
                    }
                    if (titleResId == R.string.search_loc_advanced) {
                        fragment = new AdvancedSearchFragment2();
                        break;
                    }
                    fragment = null;
                    break;
                }
            }
            // State saved when this position was removed earlier is given to the new fragment so
            // the page can resume.
            final FragmentSavedState savedState = (FragmentSavedState) savedStates.get(itemPosition);
            // A fragment that already belongs to a manager is reported and is neither mapped nor
            // bound.
            if (fragment.fragmentManager != null) {
                ErrorUtil.failState("Fragment already added");
                return;
            }
            fragment.savedFragmentState = ((savedState != null && savedState.state != null) ? savedState.state : null);
            fragmentMap.put(itemPosition, fragment);
        }
        // A container not yet on screen is bound later by onViewAttachedToWindow, once it is
        // attached.
        if (frameLayout.isAttachedToWindow()) {
            bindFragment(viewHolder);
        }
        // Every bind also retries deferred removals, which do nothing while state is saved.
        removeStaleFragments();
    }

    // creates a full-size container for a page
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final FrameLayout container = new FrameLayout(parent.getContext());
        // MATCH_PARENT for both sizes, so each page fills the pager.
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The generated id lets holderItemIds match this container. Saving is turned off so the
        // container keeps no view state of its own, and page state goes through savedStates
        // instead.
        container.setId(View.generateViewId());
        container.setSaveEnabled(false);
        return new FragmentViewHolder(container);
    }

    // detached from the recycler view
    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Undoes each registration made in onAttachedToRecyclerView and clears mediator so the
        // adapter can be attached again.
        final FragmentMaxLifecycleEnforcer enforcer = this.mediator;
        final ViewPager2 viewPager2 = FragmentMaxLifecycleEnforcer.inferViewPager(recyclerView);
        ((ArrayList) viewPager2.externalPageChangeCallbacks.callbacks).remove(enforcer.pageCallback);
        final FilmPagerAdapter adapter = enforcer.adapter;
        adapter.dataObservers.unregisterObserver(enforcer.dataObserver);
        adapter.lifecycle.removeObserver(enforcer.lifecycleObserver);
        enforcer.viewPager = null;
        this.mediator = null;
    }

    // failed to recycle a view
    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Returning true lets RecyclerView recycle the holder anyway, so onViewRecycled still
        // removes its fragment.
        return true;
    }

    // view attached to window
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // This can run after onBindViewHolder has already bound the holder; bindFragment then
        // returns early because the view is already in the container.
        bindFragment((FragmentViewHolder) holder);
        removeStaleFragments();
    }

    // view recycled
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Frees the fragment of whichever position the container showed; removeFragment keeps its
        // state only if that position is still valid.
        final Long itemIdForHolder = findItemIdForHolder(((FrameLayout) ((FragmentViewHolder) holder).itemView).getId());
        if (itemIdForHolder != null) {
            removeFragment(itemIdForHolder);
            holderItemIds.remove(itemIdForHolder);
        }
    }

    /**
     * Valid ids run from 0 to getItemCount() - 1, so with 3 pages id 3 is stale.
     */
    public final boolean isValidItemId(final long itemId) {
        return itemId >= 0L && itemId < this.getItemCount();
    }

    /**
     * Runs only after removeFragment deferred work while fragmentManager.isStateSaved() was
     * true, and only once it is false.
     */
    public final void removeStaleFragments() {
        if (!this.deferredUpdate || this.fragmentManager.isStateSaved()) {
            return;
        }
        // The first pass collects positions beyond the current count, whatever their state, and
        // drops their container mapping.
        final ArraySet list = new ArraySet(0);
        for (int i = 0; i < this.fragments.size(); ++i) {
            final long itemId = this.fragments.keyAt(i);
            if (!this.isValidItemId(itemId)) {
                list.add(itemId);
                this.holderItemIds.remove(itemId);
            }
        }
        // The second pass runs only when no update is pending. It collects fragments with no
        // container mapping, except those whose view still sits in a parent.
        if (!this.updatePending) {
            this.deferredUpdate = false;
            for (int j = 0; j < this.fragments.size(); ++j) {
                final long itemId = this.fragments.keyAt(j);
                if (!(this.holderItemIds.indexOfKey(itemId) >= 0)) {
                    final HostedFragment fragment = (HostedFragment) this.fragments.get(itemId);
                    if (fragment != null) {
                        final View view = fragment.fragmentView;
                        if (view != null && view.getParent() != null) {
                            continue;
                        }
                    }
                    list.add(itemId);
                }
            }
        }
        // Removal waits until both loops are done because removeFragment deletes entries from
        // fragments, which the loops index.
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            this.removeFragment((Long) iterator.next());
        }
    }

    /**
     * Scans the values for the container id; if the id appears under two positions, that is
     * reported and null is returned.
     */
    public final Long findItemIdForHolder(final int viewHolderId) {
        Long itemId = null;
        for (int i = 0; i < this.holderItemIds.size(); ++i) {
            if (((Integer) this.holderItemIds.valueAt(i)).intValue() == viewHolderId) {
                if (itemId != null) {
                    ErrorUtil.failState("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                    return null;
                }
                itemId = this.holderItemIds.keyAt(i);
            }
        }
        return itemId;
    }

    public final void bindFragment(final FragmentViewHolder viewHolder) {
        // onBindViewHolder creates the fragment before any binding, so a missing one is reported
        // and skipped.
        final HostedFragment fragment = (HostedFragment) this.fragments.get(viewHolder.itemId);
        if (fragment == null) {
            ErrorUtil.failState("Design assumption violated.");
            return;
        }
        final FrameLayout frameLayout = (FrameLayout) viewHolder.itemView;
        final View view = fragment.fragmentView;
        // A fragment with a view that was never added is inconsistent, so it is reported and not
        // bound.
        if (!fragment.isAdded() && view != null) {
            ErrorUtil.failState("Design assumption violated.");
            return;
        }
        // The fragment is added but has no view yet: a callback holder built from this adapter,
        // the fragment and the container is added to the manager's lifecycle callbacks, and
        // binding ends here.
        if (fragment.isAdded() && view == null) {
            ((CopyOnWriteArrayList) this.fragmentManager.lifecycleCallbacks.b_3).add(new FragmentLifecycleCallbacksHolder(new a6.f_2(this, fragment, frameLayout)));
            return;
        }
        // An added fragment whose view sits in another container is moved into this one; if it is
        // already here, nothing changes.
        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != frameLayout) {
                attachToLayout(view, frameLayout);
            }
            return;
        }
        // An added fragment whose view has no parent is attached to the container directly.
        if (fragment.isAdded()) {
            attachToLayout(view, frameLayout);
            return;
        }
        // While fragmentManager.isStateSaved() is true nothing is committed; unless destroyed is
        // set, a lifecycle observer is left holding the holder.
        if (this.fragmentManager.isStateSaved()) {
            if (this.fragmentManager.destroyed) {
                return;
            }
            this.lifecycle.addObserver(new DeferredBindObserver(this, viewHolder));
            return;
        } else {
            ((CopyOnWriteArrayList) this.fragmentManager.lifecycleCallbacks.b_3).add(new FragmentLifecycleCallbacksHolder(new a6.f_2(this, fragment, frameLayout)));
            final FragmentEventDispatcher observers = this.observers;
            final ArrayList list = new ArrayList<>();
            final Iterator iterator = ((CopyOnWriteArrayList) observers.callbacks).iterator();
            if (iterator.hasNext()) {
                throw AppUtil.unsupportedCallback(iterator);
            }
            try {
                if (fragment.menuVisible) {
                    fragment.menuVisible = false;
                }
                final HostFragmentManager fragmentManager = this.fragmentManager;
                final BackStackRecord transaction = new BackStackRecord(fragmentManager);
                transaction.doAddOp(0, fragment, "f" + viewHolder.itemId, 1);
                transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                transaction.commitNow();
                this.mediator.updateFragmentMaxLifecycle(false);
            } finally {
                // Placed in finally so it runs even if the commit throws.
                FragmentEventDispatcher.dispatchPostEvents(list);
            }
            return;
        }
    }

    public final void removeFragment(final long itemId) {
        final HostedFragment fragment = (HostedFragment) this.fragments.get(itemId);
        if (fragment == null) {
            return;
        }
        // The container is cleared first so the view stops showing for this position.
        final View view = fragment.fragmentView;
        if (view != null) {
            final ViewParent parent = view.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
        // An out-of-range id loses its saved state, since no page will ask for it again.
        final boolean validItemId = this.isValidItemId(itemId);
        if (!validItemId) {
            this.savedStates.remove(itemId);
        }
        // When isAdded() is false the fragment is only forgotten, with no transaction.
        if (!fragment.isAdded()) {
            this.fragments.remove(itemId);
            return;
        }
        // While fragmentManager.isStateSaved() is true the removal is postponed: the fragment
        // stays mapped and removeStaleFragments retries it.
        if (this.fragmentManager.isStateSaved()) {
            this.deferredUpdate = true;
            return;
        }
        final FragmentEventDispatcher observers = this.observers;
        // State is saved only for ids still in range, so returning to that page restores it in
        // onBindViewHolder.
        if (fragment.isAdded() && validItemId) {
            final ArrayList list = new ArrayList<>();
            final Iterator iterator = ((CopyOnWriteArrayList) observers.callbacks).iterator();
            if (iterator.hasNext()) {
                throw AppUtil.unsupportedCallback(iterator);
            }

            final b0.i_2 fragmentStore = this.fragmentManager.fragmentStore;
            // Looks up the manager's state holder by the fragment's who key.
            final FragmentStateHolder stateManager = (FragmentStateHolder) ((HashMap) fragmentStore.a).get(fragment.who);
            FragmentSavedState savedState = null;
            final HostedFragment managedFragment;
            // The manager must hold this same fragment; otherwise throwException gets an
            // IllegalStateException and the method does not go on.
            if (stateManager == null || !(managedFragment = stateManager.fragment).equals(fragment)) {
                this.fragmentManager.throwException(new IllegalStateException(AppUtil.concat("Fragment ", fragment, " is not currently in the FragmentManager")));
                throw null;
            }
            // State is saved only past INITIALIZING; otherwise null is stored, which replaces any
            // earlier entry for this id.
            if (managedFragment.state > FragmentStateHolder.INITIALIZING) {
                final Bundle bundle = stateManager.saveState();
                if (bundle != null) {
                    savedState = new FragmentSavedState(bundle);
                }
            }

            FragmentEventDispatcher.dispatchPostEvents(list);
            this.savedStates.put(itemId, savedState);
        }

        // The remove is committed at once, and the fragment is unmapped only after the commit
        // returns.
        final ArrayList list = new ArrayList<>();
        final Iterator iterator2 = ((CopyOnWriteArrayList) observers.callbacks).iterator();
        if (iterator2.hasNext()) {
            throw AppUtil.unsupportedCallback(iterator2);
        }
        try {
            final HostFragmentManager fragmentManager = this.fragmentManager;
            final BackStackRecord transaction = new BackStackRecord(fragmentManager);
            transaction.remove(fragment);
            transaction.commitNow();
            this.fragments.remove(itemId);
        } finally {
            FragmentEventDispatcher.dispatchPostEvents(list);
        }
    }
}
