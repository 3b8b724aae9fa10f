// Stand-in for the consent SDK's form view task: consent is "not required" unless a caller stores another status.
package i4;

import com.google.android.ump.ConsentFormViewCallbacks;

/** Tells the form's page it is being presented; the empty page has nothing to update. */
public class o_2 implements Runnable {

    public o_2(ConsentFormViewCallbacks callbacks, int kind) {
    }

    @Override
    public void run() {
    }
}
