// Stand-in for the ads SDK's signal collector: no ad is ever loaded or shown.
package ads_mobile_sdk;

import android.content.Context;

import java.util.HashMap;

public class z13 {
    /** No ad request is made, so no signals are collected. */
    public void a(HashMap signals, Context context) {
    }
}
