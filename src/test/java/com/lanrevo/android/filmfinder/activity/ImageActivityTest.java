/*
 * Tests the full-screen image screen, which is started with image and name extras. A URL served by
 * MockWebServer is fetched and shown as a bitmap under the given name, an empty URL shows only the
 * name, and tapping the image or the home item closes the screen. Reuses png and idleUntil from
 * MyApplicationTest.
 */
package com.lanrevo.android.filmfinder.activity;

import static com.lanrevo.android.filmfinder.MyApplicationTest.idleUntil;
import static com.lanrevo.android.filmfinder.MyApplicationTest.png;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevo.android.filmfinder.R;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    private static ImageActivity start(String image, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
                .putExtra("image", image).putExtra("name", name);
        return Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsImageFromUrlAndName() throws Exception {
        // try-with-resources shuts the server down when the test ends, even if an assertion fails.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(png(4, 3));
            ImageActivity activity = start(server.url("/full.png").toString(), "Poster");
            ImageView image = activity.findViewById(R.id.imview);

            // The image arrives off the main thread, so the looper is idled until the view holds a
            // decoded bitmap.
            idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);

            assertEquals("/full.png", server.takeRequest().getPath());
            assertTrue(image.getDrawable() instanceof BitmapDrawable);
            assertEquals("Poster", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        }
    }

    @Test
    public void emptyUrlShowsNameOnly() {
        ImageActivity activity = start("", "Poster");

        // With an empty URL no drawable is set at all, not even a placeholder.
        assertNull(((ImageView) activity.findViewById(R.id.imview)).getDrawable());
        assertEquals("Poster", ((TextView) activity.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void tapOnImageAndHomeClose() {
        // Using a fresh activity for each way of closing keeps the home check independent of the
        // tap.
        ImageActivity tapped = start("", "Poster");
        assertFalse(tapped.isFinishing());
        tapped.findViewById(R.id.imview).performClick();
        assertTrue(tapped.isFinishing());

        ImageActivity home = start("", "Poster");
        shadowOf(home).clickMenuItem(android.R.id.home);
        assertTrue(home.isFinishing());
    }
}
