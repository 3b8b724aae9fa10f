package app.ipc;

import android.os.IBinder;

/**
 * Adds no behaviour of its own; all work is done by ipc.ServiceProxy with the binder, key and
 * proxyId.
 */
public final class ServiceProxy extends ipc.ServiceProxy implements RemoteService
 {

	public ServiceProxy(IBinder binderProxy, String key, int proxyId)
	{
		super(binderProxy, key, proxyId);
	}
}
