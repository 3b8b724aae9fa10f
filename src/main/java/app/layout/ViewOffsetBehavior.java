/*
 * Lays out a child inside a CoordinatorLayout and then shifts it by the gap between its current
 * position and the one recorded just after layout. A single ViewOffsetHelper is created lazily and
 * wraps the child's View, holding the recorded top and left. The g callback runs layoutChild
 * first, then records the position, then applies the offsets, and returns true.
 */
package app.layout;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.WeakHashMap;

import behavior.LayoutBehavior;

import viewsupport.ViewSupport;

/**
 * Subclasses can change how the child is laid out by overriding layoutChild; g keeps the order of
 * layout, record and offset.
 */
public abstract class ViewOffsetBehavior extends LayoutBehavior {

    /**
     * Created on the first g call and bound to that child's View; it is shared by every later
     * call.
     */
    public ViewOffsetHelper helper;

    @Override
    public boolean g(CoordinatorLayout parent, View child, int layoutDirection) {
        this.layoutChild(parent, child, layoutDirection);
        // The helper is built only once, so a later call with a different child still reads and
        // moves the first child's view.
        if (this.helper == null) {
            this.helper = new ViewOffsetHelper(child);
        }

        // remember the laid-out position
        ViewOffsetHelper helper = this.helper;
        View view = (View) helper.view;
        helper.offsetTop = view.getTop();
        helper.offsetLeft = view.getLeft();
        helper = this.helper;
        // move the view back to the remembered position
        view = (View) helper.view;
        // The shift is the negative distance from the recorded top; for example, recorded top 40
        // and current top 40 give 0, while current top 52 gives -12.
        int off = 0 - (view.getTop() - helper.offsetTop);
        // static read, only for its class-initialisation side effect
        WeakHashMap map = ViewSupport.viewMap;
        view.offsetTopAndBottom(off);
        off = 0 - (view.getLeft() - helper.offsetLeft);
        view.offsetLeftAndRight(off);

        return true;
    }

    /**
     * The default layout hands the child and the layout direction to the parent's r.
     */
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        parent.r(child, layoutDirection);
    }

}
