/*
 * Robolectric-run tests that the ContentAndInsetsCompat and WindowInsetsHelper wrappers pass
 * values through to the framework ContentInfo builder and to WindowInsets unchanged.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.ClipData;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;

import app.runtime.WindowInsetsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatWrappersTest {

    @Test
    public void contentInfoWrappersFillTheBuilder() {
        ClipData clip = ClipData.newPlainText("label", "text");
        Uri link = Uri.parse("https://example.org/");
        Bundle extras = new Bundle();
        // Each setter is applied to one builder, and every value is read back from the built
        // ContentInfo.
        ContentInfo.Builder builder = ContentAndInsetsCompat.newContentInfoBuilder(clip, ContentInfo.SOURCE_CLIPBOARD);
        ContentAndInsetsCompat.setFlags(builder, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        ContentAndInsetsCompat.setLinkUri(builder, link);
        ContentAndInsetsCompat.setExtras(builder, extras);
        ContentInfo info = builder.build();
        // assertSame checks that the clip, link and extras are the same objects, not copies.
        assertSame(clip, info.getClip());
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertSame(link, info.getLinkUri());
        assertSame(extras, info.getExtras());
    }

    @Test
    public void insetWrappersReadTheRightTypesAndCorners() {
        RoundedCorner bottomLeft = new RoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT, 8, 8, 40);
        // Status bars inset only the top, by 30, and the display cutout only the left, by 5; only
        // the bottom-left corner is set.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 30, 0, 0))
                .setInsets(WindowInsets.Type.displayCutout(), Insets.of(5, 0, 0, 0))
                .setRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT, bottomLeft)
                .build();
        // The mask result combines both types: left 5 from the cutout and top 30 from the status
        // bars.
        assertEquals(Insets.of(5, 30, 0, 0), WindowInsetsHelper.getInsetsMask647(insets));
        // The other helper returns the cutout's insets alone.
        assertEquals(Insets.of(5, 0, 0, 0), WindowInsetsHelper.getInsetsType128(insets));
        assertEquals(bottomLeft, ContentAndInsetsCompat.getBottomLeftCorner(insets));
        // A corner that was never set reads as null.
        assertNull(ContentAndInsetsCompat.getTopLeftCorner(insets));
    }
}
