// Stand-in for the ads SDK's source of two values (CallableTask): no ad is ever loaded or shown.
package ads_mobile_sdk;

public abstract class k93 {
    public abstract Object d();

    public abstract Object e();
}
