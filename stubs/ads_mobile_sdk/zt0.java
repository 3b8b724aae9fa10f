// Stand-in for the ads SDK's logger: no ad is ever loaded or shown.
package ads_mobile_sdk;

import android.util.Log;

public final class zt0 {
    public static final a6.n_2 a = new a6.n_2();

    public static void b(String message) {
        Log.d("Ads", message);
    }
}
