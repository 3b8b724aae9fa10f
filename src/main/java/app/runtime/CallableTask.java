/*
 * Callable that returns source.d() when kind is 0 and source.e() for any other kind, so one class
 * can stand for either of two k93 calls.
 */
package app.runtime;

import ads_mobile_sdk.k93;

import java.util.concurrent.Callable;

public final class CallableTask implements Callable {
    public final int kind;
    public final k93 source;

    public CallableTask(k93 source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                return source.d();
            }
            default: {
                return source.e();
            }
        }
    }
}
