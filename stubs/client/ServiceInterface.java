// Stand-in for the Play-services sign-in callbacks (ipc.ServiceStub kind 0): nothing is signed in.
package client;

import android.os.Handler;

public class ServiceInterface extends ipc.ServiceStub {
    public static final String DESCRIPTOR = "com.google.android.gms.signin.internal.ISignInCallbacks";

    /** The handler the sign-in results are posted to. */
    public final Handler handler;

    public ServiceInterface(Handler handler) {
        super();
        this.handler = handler;
        attachInterface(this, DESCRIPTOR);
    }
}
