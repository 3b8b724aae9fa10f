// Stand-in for the consent SDK's form view task: consent is "not required" unless a caller stores another status.
package i4;

/** Tells the form's page it is being presented; the empty page has nothing to update. */
public class o_2 implements Runnable {

    public o_2(c_2 callbacks, int kind) {
    }

    @Override
    public void run() {
    }
}
