/*
 * Sends calls to a remote binder object. A caller takes a parcel from obtainRequestParcel, writes
 * its arguments, and passes it with a transaction code to transactAndRead, which performs a
 * blocking transaction; the returned reply must be recycled by the caller.
 */
package ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxy implements IInterface {
    public final int kind;
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder remote, String descriptor, int kind) {
        super();
        this.kind = kind;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public final IBinder asBinder() {
        switch (this.kind) {
            case 0:
                return this.remote;
            default:
                return this.remote;
        }
    }

    // Sends the request and returns the reply; the request parcel is always recycled
    public Parcel transactAndRead(Parcel request, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();

        try {
            this.remote.transact(code, request, reply, 0);
            // Rethrows an exception the remote side wrote into the reply, so callers read result
            // data only from calls that succeeded.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }

        return reply;
    }

    public Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        // The token lets the receiving stub's enforceInterface check reject parcels meant for
        // another interface.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }
}
