// Stands in for androidx.lifecycle.ViewModelStoreOwner (lifecycle-viewmodel, an AAR that Maven
// Central does not serve).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
