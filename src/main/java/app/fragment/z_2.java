package app.fragment;

/**
 * One registered fragment lifecycle callback (androidx's FragmentLifecycleCallbacksHolder).
 */
public final class z_2 {
    public final a6.f_2 a;

    public z_2(a6.f_2 callback) {
        this.a = callback;
    }
}
