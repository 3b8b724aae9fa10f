// Stands in for the image loader's Stats (image.RequestHandler in ipc.CallbackHandler), which can't
// be had here: its handler counts memory cache hits (message 0) and misses (message 1).
package image;

import android.os.Handler;
import android.os.Looper;

public class RequestHandler {

    public int cacheHits;
    public int cacheMisses;

    public final Handler handler = new Handler(Looper.getMainLooper(), message -> {
        if (message.what == 0) {
            cacheHits++;
        } else {
            cacheMisses++;
        }
        return true;
    });
}
