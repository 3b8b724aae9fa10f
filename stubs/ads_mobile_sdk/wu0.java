// Stand-in for the ads SDK's listener message type: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class wu0 {
}
