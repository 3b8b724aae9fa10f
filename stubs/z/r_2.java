// Stands in for ConstraintLayout's styleable of a <State>: {android:id, constraints}.
package z;

import com.lanrevo.android.filmfinder.R;

public final class r_2 {
    public static final int[] h = {android.R.attr.id, R.attr.constraints};
}
