/*
 * Only kind 0 has an action: it treats the owner as a PagerActivity and invalidates its options
 * menu after each layout change, so the menu items are recomputed.
 */
package app.ui;

import android.view.View;

public final class PagerLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object owner;

    public PagerLayoutListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0: {
                ((PagerActivity) owner).invalidateOptionsMenu();
                return;
            }
            default: {
                throw null;
            }
        }
    }
}
