package app.runtime;

import ads_mobile_sdk.rz2;

/**
 * Every default returns kotlin.Unit at once without suspending, so implementers override only what they
 * use.
 */
public interface SuspendHandler {
    default Object handleEvent(p4.l_2 event, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    default Object handleDefault(kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    default kotlin.Unit getDefaultResult() {
        kotlin.Unit kVar = kotlin.Unit.INSTANCE;
        return kVar;
    }

    default Object handleMessage(rz2 message, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
