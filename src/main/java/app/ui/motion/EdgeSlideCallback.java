/*
 * Gives SlideDelegate the distance, edge code and animation needed to move a view off one edge,
 * all chosen by orientation. Orientation 0 moves the view down by its height plus bottom margin, 1
 * moves it left by its width plus left margin, and any other value moves it right by its width
 * plus right margin.
 */
package app.ui.motion;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import slide.SlideDelegate;

/**
 * Slides a view out over the bottom, left or right edge, chosen by orientation.
 */

public final class EdgeSlideCallback extends SlideDelegate {

    public final int orientation;


    public EdgeSlideCallback(int orientation) {

        this.orientation = orientation;
    }


    @Override
    public final int getHiddenOffset(View view, ViewGroup.MarginLayoutParams marginLayoutParams) {

        switch (orientation) {

            default:
                // Example: a measured width of 300 with a right margin of 16 gives 316, the view's
                // full width plus its margin.
                return view.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams) marginLayoutParams).rightMargin;
            case 0:

                return view.getMeasuredHeight() + ((ViewGroup.MarginLayoutParams)
                        marginLayoutParams).bottomMargin;
            case 1:
                return view.getMeasuredWidth() + ((ViewGroup.MarginLayoutParams)
                        marginLayoutParams).leftMargin;


        }
    }

    @Override
    public final int getEdge() {

        switch (orientation) {
            default:
                return 0;
            case 0:
                return 1;
            case 1:
                return 2;
        }
    }

    @Override
    public final ViewPropertyAnimator animateOffset(View view, int offset) {

        switch (orientation) {


            default:
                return view.animate().translationX(offset);
            case 0:
                return view.animate().translationY(offset);
            case 1:
                // Negated so the positive offset from getHiddenOffset moves the view left.
                return view.animate().translationX(-offset);

        }
    }
}
