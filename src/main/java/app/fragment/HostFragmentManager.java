/*
 * Owns the added fragments of one host and moves them together. dispatchState records the host's
 * state and updates every holder, while execute applies add, remove and maximum-state operations
 * and then updates only the fragments those operations touched. Holders live in fragmentStore's
 * map, keyed by fragment id. attach must run first, because it sets the host that holders read and
 * registers this manager's back callback with the activity's controller.
 */
package app.fragment;

import android.util.Log;

import androidx.lifecycle.Lifecycle;

import app.backpress.BackEventHost;
import app.ui.BackPressCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The fragment manager of one host activity (androidx's FragmentManager): adds, limits and removes
 * fragments in transactions that commit at once, and moves them with the activity's state.
 */
public class HostFragmentManager {
    /** Store: a holds the added fragments' state holders by fragment id. */
    public final b0.i_2 fragmentStore = new b0.i_2();
    /**
     * Lifecycle callbacks: b_3 holds the FragmentLifecycleCallbacksHolder entries told when a
     * fragment's view is made.
     */
    public final b0.i_2 lifecycleCallbacks = new b0.i_2();
    /** The host activity's back dispatcher. */
    public b0.i_2 backDispatcher;
    /** This manager's own back callback. */
    public BackEventHost backCallback;
    /** Set once the host is destroyed. */
    public boolean destroyed;
    /**
     * Set by the activity when it saves state, and cleared by the next upward state move.
     */
    public boolean stateSaved;
    /**
     * Set when the state drops to CREATED, and cleared by the next upward move.
     */
    public boolean stopped;
    public FragmentHost host;
    /**
     * One of FragmentStateHolder's states; every holder is moved toward it, within its own
     * maximum.
     */
    public int state = FragmentStateHolder.INITIALIZING;

    public HostFragmentManager() {
        fragmentStore.a = new HashMap<String, FragmentStateHolder>();
        lifecycleCallbacks.b_3 = new CopyOnWriteArrayList<FragmentLifecycleCallbacksHolder>();
    }

    public static boolean isLoggingEnabled(int level) {
        return Log.isLoggable("FragmentManager", level);
    }

    public void attach(FragmentHost host) {
        this.host = host;
        backDispatcher = host.activityRef.backPressedController.getDispatcher().dispatcher;
        backCallback = new BackPressCallback(this);
        host.activityRef.backPressedController.addCallback(host, backCallback);
    }

    public HostFragmentManager getControllerFactory() {
        return this;
    }

    /** Whether the host's state is saved (or it is stopped), when no transaction may commit. */
    public boolean isStateSaved() {
        return stateSaved || stopped;
    }

    /** Runs pending transactions: none ever wait here, as each commits at once. */
    public boolean execPendingActions(boolean allowStateLoss) {
        return false;
    }

    /** Pops the back stack: no transaction here is put on one, so there is nothing to pop. */
    public boolean popBackStackImmediate() {
        return false;
    }

    public void throwException(RuntimeException e) {
        throw e;
    }

    /** Moves every added fragment with the host to the given FragmentStateHolder state. */
    public void dispatchState(int newState) {
        // Any upward move clears both flags, for example CREATED to STARTED on start. A move down
        // to CREATED sets stopped, while STARTED on pause leaves both flags alone.
        if (newState > state) {
            stateSaved = false;
            stopped = false;
        } else if (newState == FragmentStateHolder.CREATED) {
            stopped = true;
        }
        if (newState == FragmentStateHolder.INITIALIZING) {
            destroyed = true;
        }
        state = newState;
        // Works on a copy of the holders, so an update that changes the map cannot disturb the
        // loop.
        for (FragmentStateHolder holder : new ArrayList<>(active().values())) {
            holder.updateState();
        }
    }

    /** Applies a transaction's operations (1 add, 3 remove, 10 set the maximum state), then moves the fragments. */
    public void execute(ArrayList<Object[]> ops) {
        ArrayList<FragmentStateHolder> touched = new ArrayList<>();
        for (Object[] op : ops) {
            // Each op is {command, fragment}; command 10 also carries a Lifecycle.State at index
            // 2.
            int command = (Integer) op[0];
            HostedFragment fragment = (HostedFragment) op[1];
            FragmentStateHolder holder;
            if (command == 1) {
                holder = new FragmentStateHolder(this, fragment);
                active().put(fragment.who, holder);
                fragment.fragmentManager = this;
            } else {
                // For a fragment that was never added, holder is null here and the update below
                // throws NullPointerException.
                holder = active().get(fragment.who);
            }
            if (command == 3) {
                holder.removing = true;
            } else if (command == 10) {
                holder.maxState = FragmentStateHolder.stateOf((Lifecycle.State) op[2]);
            }
            touched.add(holder);
        }
        // All operations are applied before any fragment moves, so adding a fragment and capping
        // it in the same transaction creates it already capped.
        for (FragmentStateHolder holder : touched) {
            holder.updateState();
            // The fragment leaves the map only after updateState has taken it to INITIALIZING, so
            // its view is already detached.
            if (holder.removing) {
                active().remove(holder.fragment.who);
                holder.fragment.fragmentManager = null;
            }
        }
    }

    private HashMap<String, FragmentStateHolder> active() {
        return (HashMap<String, FragmentStateHolder>) fragmentStore.a;
    }
}
