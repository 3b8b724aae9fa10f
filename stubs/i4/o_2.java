// Stand-in for the consent SDK's form view task: consent is "not required" unless a caller stores another status.
package i4;

/** Tells the form's page it is being presented; the empty page has nothing to update. */
public class o_2 implements Runnable {
    public final c_2 callbacks;
    public final int kind;

    public o_2(c_2 callbacks, int kind) {
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
