// Stand-in for the Play-services sign-in result task (ipc.ServiceStub code 8): nothing is signed in.
package task;

public final class DeferredTask implements Runnable {
    public final client.ServiceInterface callbacks;
    public final signin.ConnectionResult result;
    public final int kind;
    public final boolean flag;

    public DeferredTask(client.ServiceInterface callbacks, signin.ConnectionResult result, int kind, boolean flag) {
        this.callbacks = callbacks;
        this.result = result;
        this.kind = kind;
        this.flag = flag;
    }

    /** No sign-in client waits for the result. */
    @Override
    public void run() {
    }
}
