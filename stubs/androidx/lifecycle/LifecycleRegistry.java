// Stands in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime, an AAR that Maven Central
// does not serve): the owner's current state, observers added and removed, each told
// every event between its state and the owner's, in order.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class LifecycleRegistry extends Lifecycle {
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;
    private final LifecycleOwner owner;
    private final LinkedHashMap<LifecycleObserver, Entry> observers = new LinkedHashMap<>();

    private static final class Entry {
        Lifecycle.State state;
        final LifecycleEventObserver observer;

        Entry(LifecycleObserver observer, Lifecycle.State state) {
            this.observer = Lifecycling.lifecycleEventObserver(observer);
            this.state = state;
        }
    }

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.containsKey(observer)) {
            return;
        }
        Entry entry = new Entry(observer, state == Lifecycle.State.DESTROYED ? Lifecycle.State.DESTROYED : Lifecycle.State.INITIALIZED);
        observers.put(observer, entry);
        // A late observer is brought up to the current state, one event at a time.
        while (entry.state.compareTo(state) < 0 && observers.get(observer) == entry) {
            dispatch(entry, Lifecycle.Event.upFrom(entry.state));
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public Lifecycle.State getCurrentState() {
        return state;
    }

    /** Moves to the event's state; observers hear it in the order added (going down, newest first). */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = event.getTargetState();
        boolean up = true;
        while (true) {
            ArrayList<Map.Entry<LifecycleObserver, Entry>> snapshot = new ArrayList<>(observers.entrySet());
            Entry next = null;
            for (Map.Entry<LifecycleObserver, Entry> e : snapshot) {
                if (e.getValue().state.compareTo(state) > 0) {
                    next = e.getValue();
                    up = false;
                }
            }
            if (next == null) {
                for (Map.Entry<LifecycleObserver, Entry> e : snapshot) {
                    if (e.getValue().state.compareTo(state) < 0) {
                        next = e.getValue();
                        up = true;
                        break;
                    }
                }
            }
            if (next == null) {
                return;
            }
            Lifecycle.Event event2 = up ? Lifecycle.Event.upFrom(next.state) : Lifecycle.Event.downFrom(next.state);
            // The library's registry throws at this point instead of setting the state.
            if (event2 == null) {
                // An observer never brought up (INITIALIZED) has no event down to DESTROYED.
                next.state = state;
                continue;
            }
            dispatch(next, event2);
        }
    }

    private void dispatch(Entry entry, Lifecycle.Event event) {
        entry.state = event.getTargetState();
        entry.observer.onStateChanged(owner, event);
    }
}
