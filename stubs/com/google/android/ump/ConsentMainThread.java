// Stand-in for the consent SDK's main-thread handler: consent is "not required" unless a caller stores another status.
package com.google.android.ump;

import android.os.Handler;
import android.os.Looper;

public final class ConsentMainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
