/*
 * Starts delayed transitions on a scene root. beginDelayedTransition works on a copy of the given
 * or default transition: it pauses what is already running on that root, captures the starting
 * values, and installs a SceneAttachListener that reacts when the next frame is about to draw or
 * the root detaches. Running transitions are kept per thread in a weakly held map, and
 * pendingScenes records roots already in progress so a second call for the same root is ignored.
 */
package transition;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import android.util.ArrayMap;

import app.util.ErrorUtil;

import com.lanrevo.android.filmfinder.R;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class TransitionManager {
   public static final TransitionSet defaultTransition;
   public static final ThreadLocal<WeakReference<ArrayMap>> runningTransitions;
   public static final ArrayList<ViewGroup> pendingScenes;

   static {
      TransitionSet transitionSet = new TransitionSet();
      ArrayList transitions = new ArrayList();
      transitionSet.transitions = transitions;
      transitionSet.started = false;
      transitionSet.changeFlags = 0;
      transitionSet.playTogether = false;
      transitionSet.addTransition(new Fade(2));
      transitionSet.addTransition(new ChangeBounds());
      transitionSet.addTransition(new Fade(1));
      // The default set is built once and shared, so it is only used through the clone made in
      // beginDelayedTransition.
      defaultTransition = transitionSet;
      runningTransitions = new ThreadLocal<>();
      pendingScenes = new ArrayList<>();
   }

   public static void beginDelayedTransition(FrameLayout sceneRoot, Transition transition) {
      ArrayList<ViewGroup> pending = pendingScenes;
      // Calls for a root that is already pending or not yet laid out do nothing.
      if (!pending.contains(sceneRoot))
         if (sceneRoot.isLaidOut()) {
            pending.add(sceneRoot);
            Transition chosen = transition;
            if (transition == null)
               chosen = defaultTransition;

            // Cloning keeps per-call state off both the shared default and the caller's
            // transition.
            Transition copy = chosen.clone();
            // Pause the transitions already running on this scene root
            ArrayList running = (ArrayList)getRunningTransitions().get(sceneRoot);
            if (running != null && running.size() > 0) {
               int size = running.size();
               for(int index = 0; index < size; ++index)
                  ((Transition)running.get(index)).pause(sceneRoot);
            }

            copy.captureValues(sceneRoot, true);
            if (sceneRoot.getTag(R.id.transition_current_scene) == null) {
               sceneRoot.setTag(R.id.transition_current_scene, (Object)null);
               SceneAttachListener listener = new SceneAttachListener();
               listener.transition = copy;
               listener.sceneRoot = sceneRoot;
               sceneRoot.addOnAttachStateChangeListener(listener);
               sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
            } else {
               ErrorUtil.failState("The scene root already shows a scene.");
            }
         }

   }

   public static ArrayMap getRunningTransitions() {
      ThreadLocal<WeakReference<ArrayMap>> local = runningTransitions;
      // The map is held weakly, so it is rebuilt empty after being collected or on a thread's
      // first call.
      Reference reference = local.get();
      if (reference != null) {
         ArrayMap map = (ArrayMap)reference.get();
         if (map != null)
            return map;
      }

      ArrayMap created = new ArrayMap(0);
      local.set(new WeakReference<>(created));
      return created;
   }
}
