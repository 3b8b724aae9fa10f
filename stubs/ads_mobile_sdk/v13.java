// Stand-in for the ads SDK's ad event sink: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class v13 {
    /** No ad, so no ad event is handled. */
    public void b(ch2 event) {
    }
}
