// Stand-in for the ads SDK's message builder base class: no ad is ever loaded or shown.
package ads_mobile_sdk;

public class jt0 {
    /** The message being built. */
    public lt0 b_3;

    protected jt0(lt0 message) {
        this.b_3 = message;
    }

    /** No ad message is shared, so nothing is copied before a change. */
    public final void b() {
    }
}
