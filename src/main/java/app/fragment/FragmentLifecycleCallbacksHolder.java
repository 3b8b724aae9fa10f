/*
 * Wraps one callback whose onFragmentViewCreated FragmentStateHolder calls each time a fragment's
 * view is made.
 */
package app.fragment;

/**
 * One registered fragment lifecycle callback (androidx's FragmentLifecycleCallbacksHolder).
 */
public final class FragmentLifecycleCallbacksHolder {
    public final a6.f_2 callback;

    public FragmentLifecycleCallbacksHolder(a6.f_2 callback) {
        this.callback = callback;
    }
}
