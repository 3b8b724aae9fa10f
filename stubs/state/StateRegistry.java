// Stands in for androidx.savedstate's SavedStateRegistry (an AAR that Maven Central does not serve).
// The code only passes it around (app.fragment.FragmentHost).
package state;

/**
 * Empty, unlike SavedStateRegistry, which keeps saved-state providers.
 */
public class StateRegistry {
}
