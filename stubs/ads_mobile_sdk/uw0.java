// Stand-in for the ads SDK's ad web view type: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class uw0 {
}
