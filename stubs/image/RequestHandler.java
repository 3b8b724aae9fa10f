// Stands in for the image loader's Stats (image.RequestHandler in ipc.CallbackHandler), which can't
// be had here: its handler takes the memory cache hit (message 0) and miss (message 1) reports,
// which nothing here reads.
package image;

import android.os.Handler;
import android.os.Looper;

public class RequestHandler {

    public final Handler handler = new Handler(Looper.getMainLooper());
}
