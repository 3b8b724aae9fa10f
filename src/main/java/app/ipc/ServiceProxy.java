package app.ipc;

import android.os.IBinder;

import binder.BaseBinderProxy;

/**
 * Adds no behaviour of its own; all work is done by BaseBinderProxy with the binder, key and
 * proxyId.
 */
public final class ServiceProxy extends BaseBinderProxy implements RemoteService
 {

	public ServiceProxy(IBinder binderProxy, String key, int proxyId)
	{
		super(binderProxy, key, proxyId);
	}
}
