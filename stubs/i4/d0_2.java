// Stand-in for the consent SDK's main-thread handler: consent is "not required" unless a caller stores another status.
package i4;

import android.os.Handler;
import android.os.Looper;

public final class d0_2 {
    public static final Handler a = new Handler(Looper.getMainLooper());
}
