// Stand-in for the ads SDK's ad event reporter: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class ev1 {
    /** No ad, so no ad event is reported. */
    public static void a(ev1 reporter, String event) {
    }
}
