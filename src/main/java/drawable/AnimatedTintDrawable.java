/*
 * Drawable that passes drawing, alpha, color filter, opacity and tint on to a wrapped drawable.
 */
package drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** An animated drawable that draws through another one and passes its tint on to it. */
public class AnimatedTintDrawable extends Drawable {
    /** The TintCallbacks told about the animation. */
    public final ArrayList tintCallbacks = new ArrayList();
    public final Drawable delegate;

    public AnimatedTintDrawable(Drawable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void draw(Canvas canvas) {
        delegate.draw(canvas);
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Opacity is whatever the wrapped drawable reports.
        return delegate.getOpacity();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // Tint is passed to the delegate instead of being kept here, so only the delegate draws
        // tinted.
        delegate.setTintList(tint);
    }
}
