package app.runtime;

import ads_mobile_sdk.rz2;

/**
 * Every default returns w6.k.a at once without suspending, so implementers override only what they
 * use.
 */
public interface SuspendHandler {
    default Object handleEvent(p4.l_2 event, a7.d_2 continuation) {
        return w6.k.a;
    }

    default Object handleDefault(a7.d_2 continuation) {
        return w6.k.a;
    }

    default w6.k getDefaultResult() {
        w6.k kVar = w6.k.a;
        return kVar;
    }

    default Object handleMessage(rz2 message, a7.d_2 continuation) {
        return w6.k.a;
    }
}
