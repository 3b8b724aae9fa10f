// Stand-in for the ads SDK's default value: no ad is ever loaded or shown.
package ads_mobile_sdk;

public final class ut0 {
    public static final ut0 a = new ut0();
}
