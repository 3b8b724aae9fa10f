// Stand-in for the ads SDK's settings type: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class ak2 {
}
