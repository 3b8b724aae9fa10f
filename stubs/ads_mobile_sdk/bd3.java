// Stand-in for the ads SDK's delayed ad task: no ad is ever loaded or shown.
package ads_mobile_sdk;

public final class bd3 {
    /** No ad work is scheduled. */
    public static void a(Integer delay, Runnable task) {
    }
}
