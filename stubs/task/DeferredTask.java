// Stand-in for the Play-services sign-in result task (ipc.ServiceStub code 8): nothing is signed in.
package task;

public final class DeferredTask implements Runnable {

    public DeferredTask(client.ServiceInterface callbacks, signin.ConnectionResult result, int kind, boolean flag) {
    }

    /** No sign-in client waits for the result. */
    @Override
    public void run() {
    }
}
