package layout;

import android.view.ViewTreeObserver;

/** A cascading popup following its anchor's layout through a global layout listener. */
public class LayoutListenerOwner {
    /**
     * Holds the ViewTreeObserver and global layout listener of a cascading popup, kept together so
     * the listener can be removed from the same observer later.
     */
    public ViewTreeObserver treeObserver;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
}
