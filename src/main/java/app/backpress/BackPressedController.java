/*
 * Registers back callbacks tied to lifecycle owners and routes back events through a lazily
 * created BackDispatcherHolder. addCallback puts each new handler, disabled, at the front of the
 * holder's registry and attaches a LifecycleBackObserver that switches it on and off with the
 * owner's lifecycle. onBackPressed and the platform registration reach the same holder through
 * getDispatcher.
 */
package app.backpress;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.l0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigationevent.NavigationEventHandlerRegistry;
import androidx.navigationevent.OnBackInvokedInput;

import java.util.LinkedHashSet;

public final class BackPressedController {
    public final Runnable fallbackCallback;
    public final kotlin.Lazy dispatcherLazy;

    /**
     * The holder is not built here; the lazy value is produced on the first getDispatcher call.
     */
    public BackPressedController(Runnable fallbackCallback) {
        this.fallbackCallback = fallbackCallback;
        l0_2 supplier = new l0_2(2, this);
        this.dispatcherLazy = kotlin.LazyKt.lazy(supplier);
    }

    public final void addCallback(LifecycleOwner owner, BackEventHost callback) {
        LifecycleRegistry lifecycle = (LifecycleRegistry) owner.getLifecycle();
        // A destroyed owner will not start again, so nothing is registered for it.
        if (lifecycle.state == androidx.lifecycle.Lifecycle.State.DESTROYED) return;
        BackCallbackInfo info = new BackCallbackInfo(owner, callback);
        NavigationEventHandler handler = callback.createNavigationEventHandler$activity(info);
        // The handler stays disabled until the observer sees ON_START.
        // LifecycleRegistry.addObserver replays past events, so an owner that is already started
        // enables it at once.
        handler.setEnabled(false);
        BackDispatcherHolder dispatcher = this.getDispatcher();
        b0.i_2 dispatcher2 = dispatcher.dispatcher;
        LifecycleBackObserver lifecycleBackObserver;
        // A handler already in the set is not registered a second time, but it still gets an
        // observer below.
        if (((LinkedHashSet) dispatcher2.c).add(handler)) {
            NavigationEventHandlerRegistry callbackImplementation =
                    (NavigationEventHandlerRegistry) dispatcher2.b_3;
            if (handler.dispatcher != null) {
                app.util.ErrorUtil.failArgument("Handler '" + handler + "' is already registered with a dispatcher");
                return;
            }
            // addFirst places the newest handler ahead of earlier ones.
            callbackImplementation.e.addFirst(handler);
            handler.dispatcher = dispatcher2;
            callbackImplementation.b();
        }
        lifecycleBackObserver = new LifecycleBackObserver(handler, this, lifecycle);
        lifecycle.addObserver(lifecycleBackObserver);
        callback.addCloseable$activity(lifecycleBackObserver);
    }

    public final BackDispatcherHolder getDispatcher() {
        return (BackDispatcherHolder)this.dispatcherLazy.getValue();
    }

    public final void onBackPressed() {
        this.getDispatcher().a();
    }

    /**
     * Attaches two OnBackInvokedInput objects to the same platform dispatcher, built with 0 and
     * 1000000 and passed to e with 1 and 0 respectively.
     */
    public final void registerOnBackInvokedDispatcher(OnBackInvokedDispatcher dispatcher) {
        BackDispatcherHolder holder = this.getDispatcher();
        OnBackInvokedInput handler = new OnBackInvokedInput(dispatcher, 0);
        b0.i_2 dispatcher2 = holder.dispatcher;
        dispatcher2.e(handler, 1);
        holder = this.getDispatcher();
        handler = new OnBackInvokedInput(dispatcher, 1000000);
        dispatcher2 = holder.dispatcher;
        dispatcher2.e(handler, 0);
    }
}
