// Stand-in for the ads SDK's ad message types: no ad is ever loaded or shown.
package ads_mobile_sdk;

public enum ev0 {
    GMSG_LOG
}
