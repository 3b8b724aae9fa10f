// Stands in for androidx.lifecycle.ViewModelStore (lifecycle-viewmodel, an AAR that Maven Central
// does not serve). The code only passes it around (app.fragment.FragmentHost).
package androidx.lifecycle;

/**
 * This store is empty, while the library's store holds view models and clears them.
 */
public class ViewModelStore {
}
