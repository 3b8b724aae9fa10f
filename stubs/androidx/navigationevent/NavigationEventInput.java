// Stands in for androidx.navigationevent's NavigationEventInput: a source of back events bound to
// one dispatcher (b0.i_2). a() sends a completed back to it; b(boolean) hears whether any handler
// is enabled.
package androidx.navigationevent;

public class NavigationEventInput {
    public b0.i_2 dispatcher;

    public void b(boolean hasEnabledHandlers) {
    }

    public final void a() {
        dispatcher.c();
    }
}
