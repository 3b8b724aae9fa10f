/*
 * Listens for a view being attached to a window, then refreshes a fragment's state holder and
 * finishes all pending operations of the container holding that fragment's view. Detaching does
 * nothing.
 */
package app.fragment;

import android.view.View;
import android.view.ViewGroup;

/**
 * Internal listener for view attach/detach that triggers fragment container operations.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final FragmentViewFactory owner;
    public final FragmentStateHolder callbacks;

    public AttachStateListener(FragmentViewFactory factory, FragmentStateHolder stateHolder) {
        owner = factory;
        callbacks = stateHolder;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        FragmentStateHolder stateHolder = callbacks;
        HostedFragment fragment = stateHolder.fragment;
        stateHolder.updateState();
        // The fragment view's parent must be a ViewGroup for this cast, and this runs only after
        // updateState, so the container works on the refreshed state.
        ContainerController.forContainer((ViewGroup) fragment.fragmentView.getParent(), owner.manager.getControllerFactory()).completeAll();
    }

    @Override
    public void onViewDetachedFromWindow(View view) { }
}
