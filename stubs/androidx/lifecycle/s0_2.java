// Stands in for androidx ViewModel (lifecycle-viewmodel, Google Maven only): b() is onCleared,
// called when the model is no longer used; it does nothing unless overridden.
package androidx.lifecycle;

public abstract class s0_2 {
    public void b() {
    }
}
