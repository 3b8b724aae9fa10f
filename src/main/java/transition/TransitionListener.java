/*
 * Extended with only the hook needed, as SceneAttachListener overrides just onTransitionEnd.
 */
package transition;

/** Hears a transition start and end; both do nothing unless overridden. */
public class TransitionListener {
    public void onTransitionStart(Transition transition) {
    }

    public void onTransitionEnd(Transition transition) {
    }
}
