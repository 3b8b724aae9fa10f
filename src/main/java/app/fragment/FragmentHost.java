/*
 * Wraps one HostActivity and answers each host query by delegating to it. The three activity
 * fields all hold that same instance, and each host owns its own new HostFragmentManager and
 * Handler.
 */
package app.fragment;

import android.os.Handler;
import android.view.View;
import android.view.Window;

import activity.HostActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import host.ViewContainer;
import registry.StateRegistryOwner;
import state.StateRegistry;

/**
 * Fragment host backed by an activity. Views, lifecycle, view model store
 * and saved state are all taken from the hosting activity.
 */
public final class FragmentHost
        extends ViewContainer
        implements ViewModelStoreOwner,
        LifecycleOwner,
        StateRegistryOwner,
        HostListener {

    public final Handler handler;
    public final HostActivity activityRef;
    public final HostFragmentManager store;
    public final HostActivity host;
    public final HostActivity activityOwner;

    public FragmentHost(HostActivity hostActivity) {
        super();
        // The no-argument Handler binds to the Looper of the constructing thread, so the host must
        // be built on a thread that has one, normally the main thread.
        handler = new Handler();
        store = new HostFragmentManager();
        host = hostActivity;
        activityOwner = hostActivity;
        activityRef = hostActivity;
    }

    @Override
    public View findViewById(int viewId) {
        return host.findViewById(viewId);
    }

    @Override
    public boolean hasDecorView() {
        Window window = host.getWindow();
        // peekDecorView returns null until the decor view exists and, unlike getDecorView, does
        // not create it, so this check has no side effect.
        return window != null && window.peekDecorView() != null;
    }

    @Override
    public StateRegistry getSavedStateRegistry() {
        return host.savedStateRegistry;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return host.getViewModelStore();
    }

    @Override
    public Lifecycle getLifecycle() {
        return host.lifecycleRegistry;
    }

    @Override
    public void onHostRefresh() {
        // Nothing to do.
    }
}
