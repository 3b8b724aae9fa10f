// Stand-in for the ads SDK's event type: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class ch2 {
}
