// Stand-in for the background-work library's logger (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package androidx.work;

import android.util.Log;

public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger get() {
        return instance;
    }

    /**
     * This logger always logs, while the library's default logger drops messages below its set
     * level.
     */
    public final void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public final void warning(String tag, String message) {
        Log.w(tag, message);
    }
}
