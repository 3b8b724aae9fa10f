// Stand-in for the ads SDK's message base class: no ad is ever loaded or shown.
package ads_mobile_sdk;

public abstract class lt0 {
}
