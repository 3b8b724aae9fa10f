// Stand-in for the video player's web view (DispatchRunnable kind 5, TaskDispatcher kinds 9-11): no video is played.
package u6;

import android.content.Context;
import android.webkit.WebView;

import java.util.HashSet;

public class g_2 extends WebView {
    private final HashSet<r6.a_2> listeners = new HashSet<>();

    public g_2(Context context) {
        super(context);
    }

    public final HashSet<r6.a_2> getListeners() {
        return listeners;
    }

    /** The player the listeners are told about. */
    public final Object getInstance() {
        return this;
    }
}
