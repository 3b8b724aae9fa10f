// Stand-in for the emoji library's callback that ends the loader thread (EmojiInitializer, DispatchRunnable's default kind).
package z0;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the result on, then shuts the loader's executor down. */
public class k extends n3.a_2 {
    public final n3.a_2 callback;
    public final ThreadPoolExecutor executor;

    public k(n3.a_2 callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void B(Throwable error) {
        try {
            callback.B(error);
        } finally {
            executor.shutdown();
        }
    }
}
