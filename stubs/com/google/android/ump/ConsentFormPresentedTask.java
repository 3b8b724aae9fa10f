// Stand-in for the consent SDK's form view task: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

/** Tells the form's page it is being presented; the empty page has nothing to update. */
public class ConsentFormPresentedTask implements Runnable {

    public ConsentFormPresentedTask(ConsentFormViewCallbacks callbacks, int kind) {
    }

    @Override
    public void run() {
    }
}
