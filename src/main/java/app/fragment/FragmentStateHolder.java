/*
 * Steps one fragment up or down its lifecycle to match its manager's state, capped by a
 * per-fragment maximum, and records its view hierarchy state. updateState walks the states in
 * order: creation makes the view and restores saved view state, resume calls onResume, and
 * dropping below CREATED detaches the view. The manager calls updateState after every dispatch and
 * after every transaction that touches the fragment.
 */
package app.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Moves one added fragment (androidx's FragmentStateManager) to the state its manager and its
 * maximum allow, and saves its state.
 */
public final class FragmentStateHolder {
    public static final int INITIALIZING = -1;
    public static final int CREATED = 1;
    public static final int STARTED = 5;
    public static final int RESUMED = 7;

    public final HostFragmentManager manager;
    public final HostedFragment fragment;
    /**
     * Cap set by a transaction's maximum-state operation; RESUMED puts no limit on the fragment.
     */
    public int maxState = RESUMED;
    /**
     * Once set, the target is INITIALIZING whatever the manager's state is.
     */
    public boolean removing;

    public FragmentStateHolder(HostFragmentManager manager, HostedFragment fragment) {
        this.manager = manager;
        this.fragment = fragment;
    }

    /**
     * Lifecycle states below CREATED (INITIALIZED and DESTROYED) both map to INITIALIZING.
     */
    public static int stateOf(Lifecycle.State state) {
        switch (state) {
            case RESUMED:
                return RESUMED;
            case STARTED:
                return STARTED;
            case CREATED:
                return CREATED;
            default:
                return INITIALIZING;
        }
    }

    public void updateState() {
        // Example: a manager at RESUMED (7) and a maxState of STARTED (5) give a target of 5. A
        // resumed fragment then drops to STARTED, and a new fragment stops there without onResume
        // being called.
        int target = removing ? INITIALIZING : Math.min(manager.state, maxState);
        HostedFragment f = fragment;
        if (f.state < CREATED && target >= CREATED) {
            f.onCreate(f.savedFragmentState);
            // The view is inflated with no container and is not added to any parent here.
            f.fragmentView = f.onCreateView(manager.host.activityRef.getLayoutInflater(), null, f.savedFragmentState);
            if (f.fragmentView != null) {
                SparseArray<Parcelable> viewState = f.savedFragmentState == null ? null : f.savedFragmentState.getSparseParcelableArray("viewState");
                if (viewState != null) {
                    f.fragmentView.restoreHierarchyState(viewState);
                }
                // Listeners are told only when onCreateView returns a view, and only when the view
                // is made.
                for (Object holder : (CopyOnWriteArrayList) manager.lifecycleCallbacks.b_3) {
                    ((FragmentLifecycleCallbacksHolder) holder).callback.onFragmentViewCreated(manager, f, f.fragmentView);
                }
            }
            f.state = CREATED;
        }
        // STARTED calls nothing on the fragment; only the number changes.
        if (f.state < STARTED && target >= STARTED) {
            f.state = STARTED;
        }
        if (f.state < RESUMED && target >= RESUMED) {
            f.onResume();
            f.state = RESUMED;
        }
        // The downward steps follow one another, so one call can take a fragment from RESUMED all
        // the way to INITIALIZING; pausing and stopping call nothing on the fragment.
        if (f.state > STARTED && target < RESUMED) {
            f.state = STARTED;
        }
        if (f.state > CREATED && target < STARTED) {
            f.state = CREATED;
        }
        if (f.state > INITIALIZING && target < CREATED) {
            // Only the view is detached and dropped; savedFragmentState is left as it is.
            if (f.fragmentView != null && f.fragmentView.getParent() != null) {
                ((ViewGroup) f.fragmentView.getParent()).removeView(f.fragmentView);
            }
            f.fragmentView = null;
            f.state = INITIALIZING;
        }
    }

    /** The fragment's view state, given back through savedFragmentState when it is made again. */
    public Bundle saveState() {
        Bundle state = new Bundle();
        if (fragment.fragmentView != null) {
            SparseArray<Parcelable> viewState = new SparseArray<>();
            // Only the view hierarchy is saved, so a fragment without a view gives an empty
            // bundle.
            fragment.fragmentView.saveHierarchyState(viewState);
            state.putSparseParcelableArray("viewState", viewState);
        }
        return state;
    }
}
