/*
 * Subclass of jt0 that only passes its lt0 argument to the superclass constructor.
 */
package app.runtime;

import ads_mobile_sdk.jt0;
import ads_mobile_sdk.lt0;

public final class ChannelWrapper extends jt0 {
    public ChannelWrapper(lt0 kClass) {
        super(kClass);
    }
}
