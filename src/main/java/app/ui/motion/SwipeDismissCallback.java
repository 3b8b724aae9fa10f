/*
 * Drives horizontal swipe-to-dismiss for a view under SwipeDismissBehavior as the callback of a
 * drag helper. tryCapture admits one pointer at a time; onCaptured records it along with the
 * view's starting left, which clampHorizontal, onPositionChanged and onReleased all measure from.
 * While dragging, the view is pinned to its top, kept within one width of the start in the allowed
 * direction, and faded by distance. On release it settles one width to either side or back at the
 * start, and a dismiss is reported to the behavior's listener.
 */
package app.ui.motion;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragCallback;

import tasks.DeferredTask;

/**
 * The dismiss callback logic implementation.
 */

public final class SwipeDismissCallback extends DragCallback {


    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {

        behavior_SDB = swipeDismissBehavior;
        // -1 marks that no pointer is active, so the first tryCapture accepts any pointer.
        activePointerId_SDB = -1;
    }

    public final SwipeDismissBehavior behavior_SDB;
    public int activePointerId_SDB;
    /**
     * Set in onCaptured; every clamp bound, fade distance and settle target is relative to it.
     */
    public int originalLeft_SDB;

    @Override
    public final int getHorizontalRange(View view) {
        // The range is one view width, matching the one-width travel allowed by clampHorizontal
        // and used by onReleased.
        return view.getWidth();
    }

    @Override
    public final void onCaptured(View view, int pointerId) {

        activePointerId_SDB = pointerId;
        originalLeft_SDB = view.getLeft();

        // Keep the parent from intercepting touch events while the view is dragged
        ViewParent parent = view.getParent();
        if (parent != null) {

            SwipeDismissBehavior behavior = behavior_SDB;
            // c is true only while requestDisallowInterceptTouchEvent runs and is set back to
            // false right after.
            behavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            behavior.c = false;
        }

    }

    @Override
    public final void onDragStateChanged(int state) {

    }

    @Override
    public final void onPositionChanged(View view, int left, int top) {

        float viewWidth = view.getWidth();

        SwipeDismissBehavior behavior = behavior_SDB;

        float startFraction = behavior.e;
        float endFraction = behavior.f;

        float fadeStart = viewWidth * startFraction;
        float fadeEnd = viewWidth * endFraction;
        int originalLeft = originalLeft_SDB;
        // Travel counts in either direction. Example: width 200 with e 0.1 and f 0.6 gives
        // fadeStart 20 and fadeEnd 120, so a travel of 70 gives alpha 1 - 50/100 = 0.5.
        float abs = Math.abs(left - originalLeft);

        if (abs <= fadeStart) {
            view.setAlpha(1.0f);
        } else if(abs >= fadeEnd) {

            view.setAlpha(0.0f);
        }
        else {

            // This branch runs only when fadeStart < abs < fadeEnd, so its divisor is positive;
            // the clamp holds alpha within 0 to 1.
            float alphaValue = Math.min(
                    Math.max(0.0f, 1.0f - (abs - fadeStart) / (fadeEnd - fadeStart)),
                    1.0f
            );
            // apply alpha to view

            view.setAlpha(alphaValue);
        }


    }

    @Override
    public final void onReleased(View melibeText, float velocityX, float velocityY) {

        // Cleared first so tryCapture accepts a fresh pointer after release.
        activePointerId_SDB = -1;

        int width = melibeText.getWidth();

        SwipeDismissBehavior behavior1 = behavior_SDB;
        final boolean z;
        int settleLeft;


        // Decide where to settle: from the velocity, or from the travelled distance when there is none

        if (velocityX != 0.0f) {
            // Check for the right direction depending on the layout direction
            boolean isRtl = melibeText.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            // d 0 accepts flings toward the end side (right in LTR, left in RTL), 1 toward the
            // start side, and 2 either way; any other value accepts none, so the view springs
            // back.
            int directionMode = behavior1.d;
            boolean isDirectionValid;
            // When directionMode == 2, any direction dismisses
            if (directionMode == 2) {
                isDirectionValid = true;
            } else if (directionMode == 0) {
                if (isRtl) {
                    isDirectionValid = velocityX < 0.0f;
                } else {
                    isDirectionValid = velocityX > 0.0f;
                }
            } else if (directionMode == 1) {
                if (isRtl) {
                    isDirectionValid = velocityX > 0.0f;
                } else {
                    isDirectionValid = velocityX < 0.0f;
                }
            } else {
                isDirectionValid = false;
            }
            if (isDirectionValid) {
                // Determine if we're going left or right
                if (!(velocityX < 0.0f)
                        && melibeText.getLeft() >= originalLeft_SDB) {
                    settleLeft = originalLeft_SDB + width;
                } else {
                    settleLeft = originalLeft_SDB - width;
                }
                z = true;
            } else {
                settleLeft = originalLeft_SDB;
                z = false;
            }
        } else {
            // If the velocity is zero, use the relative travel instead
            int childTravel = melibeText.getLeft() - originalLeft_SDB;
            // Example: width 300 gives a threshold of 150, so a release 160 px right of the start
            // settles 300 px right of it, while one at 100 px springs back.
            int thresholdTravel = Math.round((float) melibeText.getWidth() * 0.5f);

            if ((Math.abs(childTravel) >= thresholdTravel)) {
                // If it's far enough, swipe away
                settleLeft = melibeText.getLeft() >= originalLeft_SDB
                        ? originalLeft_SDB + width
                        : originalLeft_SDB - width;
                z = true;
            } else {
                // Otherwise, spring back
                settleLeft = originalLeft_SDB;
                z = false;
            }
        }

        // z is true when settling off-screen and false when returning to originalLeft_SDB. The
        // task is posted only when this call returns true; false means the view is already there,
        // so a dismiss is told at once, as the task does when its settling ends.
        if (behavior1.a.o(settleLeft, melibeText.getTop())) {
            Runnable settleRunnable = new DeferredTask(behavior1, melibeText, z);
            melibeText.postOnAnimation(settleRunnable);
        } else if (z && behavior1.listener != null) {
            behavior1.listener.onDismiss(melibeText);
        }


    }

    @Override
    public final boolean tryCapture(View view, int pointerId) {

        int activeId = activePointerId_SDB;
        // A pointer is taken only when none is active or it is the one already tracked, and only
        // if r also returns true for the view.
        return (activeId == -1 || activeId == pointerId) && behavior_SDB.r(view);
    }

    @Override
    public final int clampHorizontal(View view, int left) {

        int minLeft;
        int maxLeft;
        final boolean isRtl = view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int swipeDirection = behavior_SDB.d;
        // Example in LTR with d 0, originalLeft 40 and width 300: left is clamped to 40..340, so
        // the view can only move right.
        if (swipeDirection == 0) {
            if (isRtl) {
                minLeft = originalLeft_SDB - view.getWidth();
                maxLeft = originalLeft_SDB;
            } else {
                minLeft = originalLeft_SDB;
                maxLeft = originalLeft_SDB + view.getWidth();
            }
        } else if (swipeDirection == 1) {
            if (isRtl) {
                minLeft = originalLeft_SDB;
                maxLeft = originalLeft_SDB + view.getWidth();
            } else {
                minLeft = originalLeft_SDB - view.getWidth();
                maxLeft = originalLeft_SDB;
            }
        } else {
            minLeft = originalLeft_SDB - view.getWidth();
            maxLeft = originalLeft_SDB + view.getWidth();
        }

        return Math.min(Math.max(minLeft, left), maxLeft);


    }

    @Override
    public final int clampVertical(View view, int top) {

        // Returning the current top keeps the view from moving vertically while it is dragged.
        return view.getTop();
    }

}
