/*
 * Table indexed by hs1 position and sized to hs1.values(): entry 0 holds 1, entry 1 holds 2, and
 * any other entry stays 0.
 */
package app.runtime;

import ads_mobile_sdk.hs1;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$ads_mobile_sdk$hs1;

    static {
        int[] iArr = new int[hs1.values().length];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            hs1 nativeValue = hs1.NATIVE;
            iArr[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ads_mobile_sdk$hs1 = iArr;
    }
}
