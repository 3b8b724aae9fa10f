// Stand-in for the emoji library's thread factory (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

import java.util.concurrent.ThreadFactory;

/** Makes background threads with the given name. */
public class BackgroundThreadFactory implements ThreadFactory {
    public final String name;

    public BackgroundThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        }, name);
    }
}
