/*
 * Pairs a framework delegate with a DelegateAdapter created around this wrapper, so the view can
 * hold the adapter while calls reach the original.
 */
package viewsupport;

import android.view.View;

/**
 * A view's accessibility delegate, kept around the delegate it replaces; the view holds its
 * bridge, which passes every call on to that delegate.
 */
public class DelegateWrapper {
    public final View.AccessibilityDelegate original;
    public final DelegateAdapter bridge;

    public DelegateWrapper() {
        // By default this is a plain framework delegate.
        this(new View.AccessibilityDelegate());
    }

    public DelegateWrapper(View.AccessibilityDelegate original) {
        this.original = original;
        this.bridge = new DelegateAdapter(this);
    }
}
