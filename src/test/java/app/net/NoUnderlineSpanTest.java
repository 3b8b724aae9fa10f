/*
 * Checks that the span's draw-state hook overrides a link's usual look: a paint set to underlined
 * blue comes out black and without underline.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Color;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoUnderlineSpanTest {

    @Test
    public void drawsLinkTextBlackWithoutUnderline() {
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        paint.setColor(Color.BLUE);
        // updateDrawState changes the given paint in place, which is why the same object is
        // inspected afterwards.
        new NoUnderlineSpan().updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        assertEquals(Color.BLACK, paint.getColor());
    }
}
