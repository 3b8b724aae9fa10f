/*
 * Static helpers only: delegates are read straight from the view, and set by handing the view the
 * wrapper's bridge.
 */
package viewsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;

import java.util.WeakHashMap;

/** View helpers for accessibility delegates and state changes. */
public final class ViewSupport {
    /** Per view state kept while the view lives. */
    public static WeakHashMap viewMap = new WeakHashMap();

    private ViewSupport() {
    }

    public static View.AccessibilityDelegate getAccessibilityDelegate(View view) {
        return view.getAccessibilityDelegate();
    }

    public static void setAccessibilityDelegate(View view, DelegateWrapper wrapper) {
        // A null wrapper clears the view's delegate.
        view.setAccessibilityDelegate(wrapper == null ? null : wrapper.bridge);
    }

    /** Tells accessibility services, if any run, that this part of the view changed. */
    public static void notifyAccessibilityStateChanged(View view, int changeType) {
        // The manager comes from the view's own context.
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        ViewParent parent = view.getParent();
        // With accessibility off or no parent, nothing is sent. Otherwise the parent is told, with
        // the view as both the changed child and the source.
        if (manager.isEnabled() && parent != null) {
            parent.notifySubtreeAccessibilityStateChanged(view, view, changeType);
        }
    }
}
