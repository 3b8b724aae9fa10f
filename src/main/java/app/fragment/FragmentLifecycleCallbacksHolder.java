package app.fragment;

/**
 * One registered fragment lifecycle callback (androidx's FragmentLifecycleCallbacksHolder).
 */
public final class FragmentLifecycleCallbacksHolder {
    public final a6.f_2 a;

    public FragmentLifecycleCallbacksHolder(a6.f_2 callback) {
        this.a = callback;
    }
}
