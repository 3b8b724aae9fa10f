// Stand-in for the emoji library's callback that ends the loader thread (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

/** Passes the result on, then shuts the loader's executor down. */
public class ExecutorShutdownCallback extends MetadataRepoLoaderCallback {
    public final MetadataRepoLoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public ExecutorShutdownCallback(MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
