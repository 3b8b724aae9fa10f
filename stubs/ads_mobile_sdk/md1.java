// Stand-in for the ads SDK's interstitial ad: no ad is ever loaded or shown.
package ads_mobile_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class md1 {

    public interface LoadCallback {
        void onAdLoaded(md1 ad);

        void onAdFailedToLoad(String error);
    }

    private md1() {
    }

    /** Asks for an interstitial; the answer, always "no fill", comes on the main thread. */
    public static void load(Context context, String adUnitId, LoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("No fill"));
    }
}
