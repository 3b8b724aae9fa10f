/*
 * Static table of four int values, filled once when the class loads.
 */
package app.runtime;

public abstract class KeyTable {
    public static final int[] keys;

    static {
        // The length comes from Utils.mix; if it is below four, the stores below throw and class
        // initialization fails.
        int[] iArr = new int[Utils.mix(~1900553541 & 0x4db8228 | 0x402868d0, 0x71482545 & 0x44f3ca6c | 0x6a284dc5,
                -1735632017, 105645362) ^ 1887658390 % 1402961682];
        iArr[0] = 1023545143;
        iArr[1] = 398190786;
        iArr[2] = 81963201;
        iArr[3] = 777139846;
        keys = iArr;
    }

}
