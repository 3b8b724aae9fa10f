/*
 * Declares one callback, onHostRefresh, which takes no arguments and returns nothing.
 */
package app.fragment;

/**
 * Told when the host is refreshed (androidx's FragmentOnAttachListener).
 */
public interface HostListener {
    void onHostRefresh();
}
