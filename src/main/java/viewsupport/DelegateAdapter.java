/*
 * Extends the framework delegate and overrides its methods to call the same method, with the same
 * arguments, on compat.original, returning its result unchanged. With the no-argument
 * DelegateWrapper that delegate is a plain View.AccessibilityDelegate, so the view acts as if it
 * had the default.
 */
package viewsupport;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/** The delegate a view holds for a DelegateWrapper: every call goes to the wrapped delegate. */
public class DelegateAdapter extends View.AccessibilityDelegate {
    /**
     * The wrapper that built this adapter; only its original delegate is used.
     */
    public final DelegateWrapper compat;

    public DelegateAdapter(DelegateWrapper compat) {
        this.compat = compat;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        // Passes back whether the original reports the event as fully populated.
        return compat.original.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.original.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        compat.original.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.original.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // False from the original keeps the child's event from going further up.
        return compat.original.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        compat.original.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        compat.original.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // Null, which is what the default delegate returns, lets the view build its own node info.
        return compat.original.getAccessibilityNodeProvider(host);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Its result is what the view reports for the action.
        return compat.original.performAccessibilityAction(host, action, args);
    }
}
