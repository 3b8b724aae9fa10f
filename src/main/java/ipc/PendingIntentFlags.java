/*
 * Computes pendingIntentMutableFlag once at class load from the running platform's SDK level and,
 * on SDK 30, its codename.
 */
package ipc;

import android.os.Build;

public abstract class PendingIntentFlags
{
    public static final int pendingIntentMutableFlag;
    
    // 33554432 on Android 12 and its previews, 0 before
    static {
        int flag;
        if (Build.VERSION.SDK_INT >= 31) {
            flag = 33554432;
        }
        else if (android.os.Build.VERSION.SDK_INT >= 30) {
            final String codename = android.os.Build.VERSION.CODENAME;
            // On SDK 30 only a one-letter codename from S to Z selects the nonzero value: codename
            // "S" yields it, while "REL" has three letters and yields 0.
            if ((codename.length() == 1 && codename.charAt(0) >= 'S' && codename.charAt(0) <= 'Z') ? true : false) {
                flag = 33554432;
            }
            else {
                flag = 0;
            }
        }
        else {
            flag = 0;
        }
        pendingIntentMutableFlag = flag;
    }
}
