// Stand-in for the futures library's completer (DispatchRunnable kinds 1-4).
package t;

/** Completes its future with a value or an error. */
public final class h {
    public final k future;

    public h(k future) {
        this.future = future;
    }

    public final void a(Object value) {
        future.b.complete(value);
    }

    public final void b(Throwable error) {
        future.b.completeExceptionally(error);
    }
}
