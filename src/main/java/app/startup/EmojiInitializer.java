/*
 * Loads emoji metadata off the main thread by handing the loader callback to a small executor
 * created on each load call. The constructor picks which Context is kept, and load builds a pool
 * of at most one named thread. The work itself is done by a DispatchRunnable that is given this
 * loader, the callback and the executor.
 */
package app.startup;

import android.content.Context;

import app.runtime.DispatchRunnable;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import androidx.emoji2.text.BackgroundThreadFactory;
import androidx.emoji2.text.MetadataRepoLoader;
import androidx.emoji2.text.MetadataRepoLoaderCallback;

/**
 * Emoji initializer which loads on a background thread.
 */
public final class EmojiInitializer implements MetadataRepoLoader {

    public final Context context;

    public EmojiInitializer(final Context context, final int mode) {
        // mode 1 keeps the application context
        switch (mode) {
            case 1:
                this.context = context.getApplicationContext();
                return;
            default:
                // Any mode other than 1 keeps the Context exactly as passed.
                this.context = context;
                return;
        }
    }

    @Override
    public final void load(final MetadataRepoLoaderCallback config) {
        // use a background thread to init Emoji Compat
        final BackgroundThreadFactory threadFactory = new BackgroundThreadFactory("EmojiCompatInitializer");
        final LinkedBlockingDeque<Runnable> workQueue = new LinkedBlockingDeque<>();
        // With 0 core threads and an unbounded queue, the pool never grows past one thread.
        // ThreadPoolExecutor still starts a worker when none is running, so queued tasks run one
        // after another on that thread.
        final int corePoolSize = 0;
        final int maximumPoolSize = 1;
        final long keepAliveTime = 15L;
        final TimeUnit unit = TimeUnit.SECONDS;
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, unit,
                workQueue, threadFactory);
        // The thread may end after 15 idle seconds; allowCoreThreadTimeOut requires a keep-alive
        // above zero and throws IllegalArgumentException otherwise.
        executor.allowCoreThreadTimeOut(true);
        // The executor is passed along with the loader and callback; the constant 6 goes to
        // DispatchRunnable unchanged.
        executor.execute(new DispatchRunnable(this, config, executor, 6));
    }

}
