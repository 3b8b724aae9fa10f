/*
 * Calls getCacheDir once on a background thread, so the framework's first-call disk work stays off
 * the main thread.
 */
package app.net;

import android.content.Context;

/**
 * Started by MyApplication on its own thread. Kind 0, the only kind the app starts, makes the
 * first call to getCacheDir(), which creates the app's cache directory on disk (where
 * HttpRequester keeps its HTTP cache), so that this disk write happens off the main thread.
 */
public class CacheWarmer implements Runnable {

    private final Context context;

    /**
     * kind is not kept; every instance does the same thing.
     */
    public CacheWarmer(int kind, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // The returned directory is discarded; only the call's side effect is wanted.
        context.getCacheDir();
    }
}
