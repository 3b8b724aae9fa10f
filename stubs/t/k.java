// Stand-in for the futures library's future (DispatchRunnable kinds 1-4).
package t;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public final class k {

    /** The future's state; a runs a listener on the executor once it is done. */
    public static final class Delegate extends CompletableFuture<Object> {
        public final void a(Runnable listener, Executor executor) {
            whenCompleteAsync((value, error) -> listener.run(), executor);
        }
    }

    public final Delegate b = new Delegate();
}
