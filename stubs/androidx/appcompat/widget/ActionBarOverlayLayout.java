// Stands in for appcompat's ActionBarOverlayLayout (Google Maven only): the action bar animation
// state its animator listener clears. Only the members the first commit's code uses.
package androidx.appcompat.widget;

import android.view.ViewPropertyAnimator;

public class ActionBarOverlayLayout {
    /** The running action bar animation. */
    public ViewPropertyAnimator w;
    /** True while the bar animates for a fling. */
    public boolean j;
}
