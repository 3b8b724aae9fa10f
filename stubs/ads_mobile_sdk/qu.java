// Stand-in for the ads SDK's ad click conversion: no ad is ever loaded or shown.
package ads_mobile_sdk;

import android.view.View;

public class qu {
    /** No ad view exists, so a click has nothing to report. */
    public static void a(qu conversion, View view) {
    }

    public static void b(qu conversion, View view) {
    }
}
