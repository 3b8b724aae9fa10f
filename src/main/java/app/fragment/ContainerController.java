/*
 * Does nothing. forContainer makes a new controller on every call and ignores its container and
 * factory. completeAll is empty because no operation is ever left waiting.
 */
package app.fragment;

import android.view.ViewGroup;

/**
 * The operations waiting on one fragment container (androidx's SpecialEffectsController).
 */
public final class ContainerController {
    public static ContainerController forContainer(ViewGroup container, HostFragmentManager factory) {
        return new ContainerController();
    }

    /** Completes the waiting operations: this manager runs each at once, so none ever waits. */
    public void completeAll() {
    }
}
