/*
 * Listens to member transitions on behalf of a sequence or a TransitionSet, either to advance to
 * the next transition or to start and finish the set.
 */
package transition;

// kind 0 runs the next transition of a sequence, kind 1 tracks the children of a TransitionSet
public final class TransitionSetListener extends TransitionListener {
   public Transition transition;
   public final int kind;

   public TransitionSetListener(Transition transition) {
      super();
      this.kind = 0;
      this.transition = transition;
   }

   public TransitionSetListener() {
      super();
      // Kind 1 leaves transition unset, so it must be assigned the owning set before any event
      // arrives.
      this.kind = 1;
   }

   @Override
   public void onTransitionStart(Transition source) {
      switch (this.kind) {
         case 1:
            TransitionSet set = (TransitionSet)this.transition;
            // The set is started on the first child start only; the started flag turns later child
            // starts into no-ops.
            if (!set.started) {
               set.start();
               set.started = true;
            }
            return;
         default:
            return;
      }
   }

   @Override
   public final void onTransitionEnd(Transition source) {
      switch (this.kind) {
         case 0:
            this.transition.runAnimators();
            source.removeListener(this);
            break;
         default:
            TransitionSet set = (TransitionSet)this.transition;
            // Counts down from currentListeners; with three children it reaches 0 on the third
            // end, which resets started and ends the set.
            int remaining = set.currentListeners - 1;
            set.currentListeners = remaining;
            if (remaining == 0) {
               set.started = false;
               set.end();
            }

            source.removeListener(this);
      }
   }
}
