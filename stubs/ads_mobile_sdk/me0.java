// Stand-in for the ads SDK's primary config type: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class me0 {
}
