// Stands in for material's MaterialCheckBox (not on Maven Central): the button tint and the
// checked state its tint callbacks read. Only the members the first commit's code uses.
package h5;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckBox;

public class c_2 extends CheckBox {
    /** The button tint list. */
    public ColorStateList o;
    /** The drawable state of the checked box. */
    public int[] s;

    public c_2(Context context) {
        super(context);
    }
}
