// Stand-in for the ads SDK's ad formats: no ad is ever loaded or shown.
package ads_mobile_sdk;

public enum hs1 {
    BANNER,
    NATIVE
}
