/*
 * Sends a call through app.ipc.ServiceProxy to an in-process ServiceStub, checking both the round
 * trip and the interface token check.
 */
package ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceStubTest {

    static final String DESCRIPTOR = "test.IDoubler";

    /** Answers code 1 with twice the int it is sent. */
    static final class Doubler extends ServiceStub {
        Doubler() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
            // The no-exception header goes first; the test reads 42 straight off the returned
            // reply, so transactAndRead has already consumed that header.
            reply.writeNoException();
            reply.writeInt(2 * data.readInt());
            return true;
        }
    }

    @Test
    public void carriesACallAcrossTheBinder() throws RemoteException {
        app.ipc.ServiceProxy proxy = new app.ipc.ServiceProxy(new Doubler(), DESCRIPTOR, 0);
        Parcel request = proxy.obtainRequestParcel();
        request.writeInt(21);
        Parcel reply = proxy.transactAndRead(request, 1);
        assertEquals(42, reply.readInt());
        reply.recycle();
    }

    @Test
    public void rejectsAWrongInterfaceToken() {
        app.ipc.ServiceProxy proxy = new app.ipc.ServiceProxy(new Doubler(), "test.IOther", 0);
        Parcel request = proxy.obtainRequestParcel();
        request.writeInt(21);
        // The token the proxy writes differs from the stub's DESCRIPTOR, and that mismatch is
        // expected to reach the caller as a SecurityException.
        assertThrows(SecurityException.class, () -> proxy.transactAndRead(request, 1));
    }
}
