/*
 * Receives incoming binder transactions on the service side. onTransact first lets Binder handle
 * codes above the user range and checks the interface token on the rest, then branches on kind:
 * kind 0 decodes a fixed set of callback codes itself, while kind 1 hands the call to
 * dispatchTransact for a subclass to override. A true result tells the binder runtime the code was
 * handled, and false means it was not recognised.
 */
package ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import api.ConnectionRequest;

import client.ServiceInterface;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import signin.ConnectionResult;
import signin.ResponseData;
import signin.ValidateRequest;

import task.DeferredTask;

public abstract class ServiceStub extends Binder implements IInterface {
    public final int kind;

    public ServiceStub(String descriptor) {
        super();
        this.kind = 1;
        // Registering itself under the descriptor lets a caller in the same process get this
        // object back from queryLocalInterface instead of a proxy.
        this.attachInterface(this, descriptor);
    }

    public ServiceStub() {
        super();
        this.kind = 0;
    }

    /**
     * Hook for kind 1 stubs; this default recognises no code and returns false.
     */
    public boolean dispatchTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    public final IBinder asBinder() {
        switch (this.kind) {
            default:
                return this;
        }
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.kind) {
            case 0:
                boolean handled = true;
                // Codes above the user range are handled by Binder itself
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return handled;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                // Kind 0 stubs must also implement ServiceInterface, or this cast throws
                // ClassCastException on every transaction.
                ServiceInterface callbacks = (ServiceInterface)this;
                switch (code) {
                    case 1:
                    case 2:
                        return false;
                    case 3:
                        // Codes 3, 4, 6, 7 and 9 only read their arguments out of the parcel
                        // before the success reply is written.
                        ConnectionRequest connectionRequest = (ConnectionRequest)ParcelUtils.readParcelable(data, ConnectionRequest.CREATOR);
                        ValidateRequest validateRequest = (ValidateRequest)ParcelUtils.readParcelable(data, ValidateRequest.CREATOR);
                        break;
                    case 4:
                        Status saveStatus = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        break;
                    case 5:
                    default:
                        return false;
                    case 6:
                        Status consentStatus = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        break;
                    case 7:
                        Status accountStatus = (Status)ParcelUtils.readParcelable(data, Status.CREATOR);
                        GoogleSignInAccount account = (GoogleSignInAccount)ParcelUtils.readParcelable(data, GoogleSignInAccount.CREATOR);
                        break;
                    case 8:
                        ConnectionResult result = (ConnectionResult)ParcelUtils.readParcelable(data, ConnectionResult.CREATOR);
                        // Code 8 moves the work onto the thread of the ServiceInterface handler,
                        // so the binder thread returns right after posting.
                        DeferredTask task = new DeferredTask(callbacks, result, 21, false);
                        callbacks.handler.post(task);
                        break;
                    case 9:
                        ResponseData response = (ResponseData)ParcelUtils.readParcelable(data, ResponseData.CREATOR);
                        break;
                }

                // Marks the call as successful so the caller's readException returns normally.
                reply.writeNoException();
                return handled;
            default:
                if (code > 16777215) {
                    if (super.onTransact(code, data, reply, flags)) {
                        return true;
                    }
                } else {
                    data.enforceInterface(this.getInterfaceDescriptor());
                }

                return this.dispatchTransact(code, data, reply);
        }
    }
}
