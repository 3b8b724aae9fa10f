package app.fragment;

/**
 * Makes fragment views from layouts for one fragment manager (androidx's
 * FragmentLayoutInflaterFactory).
 */
public final class FragmentViewFactory {
    public final HostFragmentManager manager;

    public FragmentViewFactory(HostFragmentManager manager) {
        this.manager = manager;
    }
}
