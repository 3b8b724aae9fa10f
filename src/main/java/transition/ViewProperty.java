/*
 * Reads and writes one of two view values through the Property interface so that ObjectAnimator
 * can drive it, as Fade does with the alpha one.
 */
package transition;

import android.graphics.Rect;
import android.util.Property;
import android.view.View;

/** A view property the transitions animate: 5 the transition alpha, 6 the clip bounds. */
public final class ViewProperty extends Property {
    public final int kind;

    public ViewProperty(Class type, String name, int kind) {
        super(type, name);
        this.kind = kind;
    }

    @Override
    public Object get(Object view) {
        // Any kind other than 5, not just 6, means the clip bounds.
        return kind == 5 ? (Object) ((View) view).getTransitionAlpha() : ((View) view).getClipBounds();
    }

    @Override
    public void set(Object view, Object value) {
        if (kind == 5) {
            ((View) view).setTransitionAlpha((Float) value);
        } else {
            ((View) view).setClipBounds((Rect) value);
        }
    }
}
