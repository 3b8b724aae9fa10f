// Stands in for androidx.savedstate's SavedStateRegistryOwner (an AAR that Maven Central does not
// serve).
package registry;

import state.StateRegistry;

/**
 * Unlike SavedStateRegistryOwner, this does not extend LifecycleOwner.
 */
public interface StateRegistryOwner {
    StateRegistry getSavedStateRegistry();
}
