// Stand-in for merged helpers of the window-compat and futures libraries (ConsentFormLoader, DispatchRunnable).
package a;

import android.os.Build;
import android.view.View;
import android.view.Window;

public final class a_2 {

    /** Whether the window's content is laid out inside the system bars. */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(decorFitsSystemWindows);
            return;
        }
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // 1792 = LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
        decorView.setSystemUiVisibility(decorFitsSystemWindows ? flags & ~1792 : flags | 1792);
    }

    /** A future that the resolver completes through its completer. */
    public static t.k w(o2.o_2 resolver) {
        t.k future = new t.k();
        resolver.a(new t.h(future));
        return future;
    }
}
