// Stand-in for the ads SDK's interstitial ad: no ad is ever loaded or shown.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {

    public interface LoadCallback {
        void onAdLoaded(InterstitialAd ad);

        void onAdFailedToLoad(String error);
    }

    private InterstitialAd() {
    }

    /** Asks for an interstitial; the answer, always "no fill", comes on the main thread. */
    public static void load(Context context, String adUnitId, LoadCallback callback) {
        // No request leaves the device, unlike the ads SDK, which asks for an ad.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad("No fill"));
    }
}
