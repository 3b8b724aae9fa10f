/*
 * Holds one Object and two ints, filled in different ways by its constructors. One wraps a View so
 * that ViewOffsetBehavior can record its top and left. One reads styled attributes from an XML
 * parser, keeping resource ids and inflating a referenced layout. Others store a top and left with
 * a source object, reduce a flags value to the range 1 to 8, or create a 256-slot helper array.
 * The type held in view depends on which constructor ran, so every reader must cast it to match.
 */
package app.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;

import z.n_2;
import z.r_2;

public final class ViewOffsetHelper {

    /**
     * Holds a View, an ArrayList, an i4.n_2, null, or a ViewOffsetHelper[256], depending on the
     * constructor; a wrong cast fails with ClassCastException.
     */
    public final Object view;
    public int offsetTop;
    public int offsetLeft;

    public ViewOffsetHelper(final View view) {
        super();
        this.view = view;
    }

    /**
     * Reads the styled attributes of the parser; a referenced layout is inflated
     * and its constraints cloned.
     */
    public ViewOffsetHelper(final Context context, final XmlResourceParser parser) {
        super();
        this.view = new ArrayList<>();
        // Starts at -1 so that, when the second attribute is absent, the default given to
        // getResourceId below stays -1.
        this.offsetLeft = -1;
        final TypedArray array = context.obtainStyledAttributes(Xml.asAttributeSet(parser), r_2.h);
        final int count = array.getIndexCount();

        for(int i = 0; i < count; ++i) {
            final int index = array.getIndex(i);
            // Indices 0 and 1 are positions in the r_2.h attribute array; any other index is
            // ignored.
            if (index == 0) {
                this.offsetTop = array.getResourceId(index, this.offsetTop);
            } else if (index == 1) {
                final int resourceId = array.getResourceId(index, this.offsetLeft);
                this.offsetLeft = resourceId;
                // Resources.getResourceTypeName throws Resources.NotFoundException for an id that
                // names no resource, such as the -1 default.
                final String typeName = context.getResources().getResourceTypeName(resourceId);
                context.getResources().getResourceName(resourceId);
                if ("layout".equals(typeName)) {
                    final n_2 constraint = new n_2();
                    // The inflated root must be a ConstraintLayout or this cast throws; inflating
                    // with a null root attaches it nowhere.
                    constraint.b((ConstraintLayout) LayoutInflater.from(context).inflate(resourceId, null));
                }
            }
        }

        // The TypedArray is returned to the system after the loop and must not be read again.
        array.recycle();
    }

    public ViewOffsetHelper(final int top, final int left, final i4.n_2 source) {
        super();
        this.offsetTop = top;
        this.offsetLeft = left;
        this.view = source;
    }

    public ViewOffsetHelper(final int top, final int flags) {
        super();
        this.view = null;
        this.offsetTop = top;
        // lowest three bits, where 0 stands for 8
        int masked = flags & 7;
        // Example: flags 13 gives 13 & 7 = 5, and flags 16 gives 0, which becomes 8, so offsetLeft
        // is always between 1 and 8.
        if (masked == 0) {
            masked = 8;
        }

        this.offsetLeft = masked;
    }

    public ViewOffsetHelper() {
        super();
        // All 256 slots start as null.
        this.view = new ViewOffsetHelper[256];
        this.offsetTop = 0;
        this.offsetLeft = 0;
    }

}
