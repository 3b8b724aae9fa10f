/*
 * Dispatches view attach and detach events to one target, with kind choosing the target type and
 * the action. On attach, kind 2 removes itself and runs AttachSupport for the target view, kinds
 * above 4 register the ExplorationAwareView's listener, and kinds 0, 1, 3 and 4 do nothing. On
 * detach, kinds 3 and 4 drop a global layout listener and remove themselves, kinds 0 and 1
 * unregister the behavior's TouchExplorationListener and clear it, kinds above 4 unregister the
 * exploration listener, and kind 2 does nothing.
 */
package app.ui.motion;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

import java.util.WeakHashMap;

import layout.LayoutListenerOwner;
import layout.LayoutWatcher;

import viewsupport.AttachSupport;
import viewsupport.ViewSupport;

import widget.ExplorationAwareView;

public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    /**
     * kind and target must match, because each callback casts target by kind; a mismatch throws
     * ClassCastException.
     */
    public ViewAttachListener(int kind, Object obj) {
        this.kind = kind;
        target = obj;
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {

        switch (kind) {

            default:
                ExplorationAwareView explorationView = (ExplorationAwareView) target;
                AccessibilityManager accessibilityManager = explorationView.accessibilityManager;

                // Registering only while the view reports itself attached pairs with the removal
                // in the default case of onViewDetachedFromWindow.
                if (explorationView.explorationListener != null && accessibilityManager != null && explorationView.isAttachedToWindow()) {
                    accessibilityManager.addTouchExplorationStateChangeListener(explorationView.explorationListener);
                    break;
                }
                break;

            case 0:
            case 1:

                break;

            case 2:
                View targetView = (View) target;
                // Removes this listener from the target view, so later attaches of that view no
                // longer reach it.
                targetView.removeOnAttachStateChangeListener(this);
                // reading the field initializes ViewSupport first
                WeakHashMap viewMap = ViewSupport.viewMap;
                AttachSupport.onViewAttached(targetView);
                break;
            case 3:
            case 4:
                break;
        }

    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {

        switch (kind) {

            case 3:
                LayoutWatcher watcher = (LayoutWatcher) target;
                ViewTreeObserver viewTreeObserver = watcher.treeObserver;

                if (viewTreeObserver != null) {

                    // A ViewTreeObserver that is no longer alive throws when used, so the view's
                    // current observer is fetched before the layout listener is removed.
                    if (!viewTreeObserver.isAlive()) {
                        watcher.treeObserver = view.getViewTreeObserver();
                    }

                    watcher.treeObserver.removeGlobalOnLayoutListener(watcher.layoutListener);
                }

                // Removing itself makes this cleanup run only on the first detach after
                // registration.
                view.removeOnAttachStateChangeListener(this);
                break;

            case 4:
                LayoutListenerOwner owner = (LayoutListenerOwner) target;
                ViewTreeObserver viewTreeObserver2 = owner.treeObserver;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        owner.treeObserver = view.getViewTreeObserver();
                    }
                    // Same steps as kind 3, applied to a LayoutListenerOwner's observer and
                    // listener.
                    owner.treeObserver.removeGlobalOnLayoutListener(owner.layoutListener);
                }
                view.removeOnAttachStateChangeListener(this);
                break;

            case 1:
                HideViewOnScrollBehavior hideViewOnScrollBehavior = (HideViewOnScrollBehavior) target;

                TouchExplorationListener touchExplorationListener = hideViewOnScrollBehavior.c;

                if (touchExplorationListener != null) {
                    AccessibilityManager accessibilityManager = hideViewOnScrollBehavior.b_3;
                    if (accessibilityManager != null) {
                        accessibilityManager.removeTouchExplorationStateChangeListener(touchExplorationListener);
                        // The field is cleared only when a manager was there to remove the
                        // listener from; otherwise the reference stays.
                        hideViewOnScrollBehavior.c = null;
                    }
                }
                break;

            case 0:
                HideBottomViewOnScrollBehavior hideBottomViewOnScrollBehavior = (HideBottomViewOnScrollBehavior) target;

                TouchExplorationListener touchExplorationListener2 = hideBottomViewOnScrollBehavior.h;

                if (touchExplorationListener2 != null) {
                    AccessibilityManager accessibilityManager2 = hideBottomViewOnScrollBehavior.g;
                    if (accessibilityManager2 != null) {
                        accessibilityManager2.removeTouchExplorationStateChangeListener(touchExplorationListener2);
                        hideBottomViewOnScrollBehavior.h = null;
                    }
                }

                break;

            case 2:
                break;

            default:
                ExplorationAwareView explorationView = (ExplorationAwareView) target;
                AccessibilityManager.TouchExplorationStateChangeListener explorationListener = explorationView.explorationListener;

                if (explorationListener != null) {
                    AccessibilityManager accessibilityManager3 = explorationView.accessibilityManager;
                    if (accessibilityManager3 != null) {
                        // Unlike kinds 0 and 1, the listener field stays set, so the next attach
                        // registers the same listener again.
                        accessibilityManager3.removeTouchExplorationStateChangeListener(explorationListener);
                    }
                }
                break;
        }
    }

    // empty methods, never called
    private final void ignoreView(View view) {
    }

    private final void ignoreAttachedView(View view) {
    }

    private final void ignoreDetachedView(View view) {
    }

    private final void ignorePopupView(View view) {
    }

    private final void ignoreBehaviorView(View view) {
    }

    /**
     * Fixed per instance; it decides how target is cast in both callbacks.
     */
    public final int kind;
    public final Object target;
}
