// Stand-in for the ads SDK's message builder base class: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class jt0 {
    private final lt0 defaultInstance;
    /** The message being built. */
    public lt0 b_3;

    protected jt0(lt0 defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.b_3 = defaultInstance;
    }

    /** Copy on write: the shared default message is never changed. */
    public final void b() {
        if (b_3 == defaultInstance) {
            b_3 = defaultInstance.copy();
        }
    }
}
