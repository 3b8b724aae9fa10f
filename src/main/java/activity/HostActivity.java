/*
 * Drives one activity's lifecycle registry and fragment manager from its platform callbacks, and
 * routes back presses to its back controller. On the way up (create, start, resume) the super call
 * comes first, then the lifecycle event, then the fragment state. On the way down (pause, stop,
 * destroy) the fragments move first and the super call comes last, so fragments always leave a
 * state before their host does. The fragment store must be attached in onCreate before any state
 * is dispatched, because holders read the host it sets.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;

import app.backpress.BackPressedController;
import app.fragment.FragmentHost;

import state.StateRegistry;

/**
 * The fragment-hosting activity (androidx's ComponentActivity and FragmentActivity in one). Its own
 * callbacks drive its lifecycle registry and its fragment manager, and a back press goes to its
 * back dispatcher, which finishes the activity when no callback takes it.
 */
public class HostActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    public final StateRegistry savedStateRegistry = new StateRegistry();
    public final ViewModelStore viewModelStore = new ViewModelStore();
    public final BackPressedController backPressedController = new BackPressedController(this::finish);
    public final FragmentHost fragmentHost = new FragmentHost(this);

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentHost.store.attach(fragmentHost);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The numbers passed to dispatchState are FragmentStateHolder's constants: 1 CREATED, 5
        // STARTED, 7 RESUMED, -1 INITIALIZING.
        fragmentHost.store.dispatchState(1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // Moving up from CREATED to STARTED clears the manager's stateSaved and stopped flags,
        // which reopens transactions after a save.
        fragmentHost.store.dispatchState(5);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        fragmentHost.store.dispatchState(7);
    }

    @Override
    protected void onPause() {
        // Fragments drop back to STARTED before the registry reports ON_PAUSE; dispatchState
        // leaves both flags alone for this step.
        fragmentHost.store.dispatchState(5);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // CREATED is not above the current state, so the manager sets stopped, and isStateSaved
        // stays true until the next start.
        fragmentHost.store.dispatchState(1);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // -1 marks the manager destroyed and takes every fragment down to INITIALIZING, which
        // detaches each fragment's view from its parent.
        fragmentHost.store.dispatchState(-1);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // From here until the next start no fragment transaction is committed.
        fragmentHost.store.stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        backPressedController.onBackPressed();
    }
}
