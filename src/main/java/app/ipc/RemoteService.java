package app.ipc;

import android.os.IInterface;

/**
 * The remote service app.ipc.ServiceProxy talks to.
 */
public interface RemoteService extends IInterface {
}
