// Stand-in for the background-work library's logger (DispatchRunnable kinds 3-4, TaskDispatcher kinds 7-8).
package o2;

import android.util.Log;

public final class t_2 {
    private static final t_2 instance = new t_2();

    public static t_2 d() {
        return instance;
    }

    public final void a(String tag, String message) {
        Log.d(tag, message);
    }

    public final void g(String tag, String message) {
        Log.w(tag, message);
    }
}
