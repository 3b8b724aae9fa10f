// Stands in for an R8-merged class. Built as (adapter, fragment, page) it is viewpager2's fragment
// lifecycle callback: once that fragment's view is made it stops listening and puts the view on
// its page. Its b_3 and L(token, reason) are WorkManager's WorkLauncherImpl as
// app.runtime.DispatchRunnable and TaskDispatcher use it.
package a6;

import android.view.View;
import android.widget.FrameLayout;

import app.fragment.HostFragmentManager;
import app.fragment.HostedFragment;
import app.fragment.FragmentLifecycleCallbacksHolder;
import app.ui.FilmPagerAdapter;

import java.util.concurrent.CopyOnWriteArrayList;

public final class f_2 {
    public final Object b_3;
    public final Object c;

    public f_2(FilmPagerAdapter adapter, HostedFragment fragment, FrameLayout page) {
        this.b_3 = fragment;
        this.c = page;
    }

    public void onFragmentViewCreated(HostFragmentManager manager, HostedFragment fragment, View view) {
        if (fragment != b_3) {
            return;
        }
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) manager.lifecycleCallbacks.b_3;
        for (Object holder : callbacks) {
            if (((FragmentLifecycleCallbacksHolder) holder).callback == this) {
                // Removes every matching holder; FragmentManager's unregister stops after the
                // first match.
                callbacks.remove(holder);
            }
        }
        FilmPagerAdapter.attachToLayout(view, (FrameLayout) c);
    }

    /** WorkLauncherImpl.stopWork; the work processor (b_3) is the runtime issue's stand-in. */
    public void L(Object token, int reason) {
    }
}
