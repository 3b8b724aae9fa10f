/*
 * Three hooks with no arguments: for start, for normal end and for cancellation.
 */
package viewsupport;

/** Told when an animation starts, ends or is cancelled. */
public interface AnimationCallbacks {
    void onStart();

    void onEnd();

    void onCancel();
}
