package layout;

import android.view.ViewTreeObserver;

/** A popup following its anchor's layout through a global layout listener. */
public class LayoutWatcher {
    /**
     * Holds the ViewTreeObserver and global layout listener of a popup, so the listener can later
     * be removed from that observer.
     */
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
