// Stand-in for the core library's font callback (TaskDispatcher kind 4).
package f0;

import android.graphics.Typeface;

public abstract class b_2 {
    /** The font was retrieved. */
    public abstract void h(Typeface typeface);
}
