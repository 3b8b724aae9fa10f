/*
 * Checks the image loader that MyApplication installs at startup by loading into an ImageView from
 * a MockWebServer. A served PNG replaces the placeholder and its request carries a fixed
 * desktop-browser User-Agent, a 404 leaves the placeholder in place, and calling onCreate again
 * fails. The png and idleUntil helpers are shared with ImageActivityTest.
 */
package com.lanrevo.android.filmfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    /**
     * Each test instance gets a fresh server, which stopServer shuts down after the test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    public static MockResponse png(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a blank bitmap of the given size as PNG so the loader has a real image to
        // decode. The width is later read back to prove which image arrived.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return new MockResponse().setBody(new Buffer().write(out.toByteArray()));
    }

    // Runs the main looper until done holds, while the background fetch goes on.
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 500 rounds of 10 ms, about five seconds, without failing; the caller's
        // own assertions then report the timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startUpLoaderFetchesImageWithUserAgentThroughItsClient() throws Exception {
        server.enqueue(png(4, 3));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        // into() sets the placeholder at once, before any network work, which is why the drawable
        // can be captured on the next line.
        Picasso.get().load(server.url("/poster.png").toString()).placeholder(R.drawable.empty).into(view);
        Drawable placeholder = view.getDrawable();
        assertTrue(placeholder != null);
        idleUntil(() -> view.getDrawable() != placeholder);

        assertEquals("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
                server.takeRequest().getHeader("User-Agent"));
        assertEquals(4, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void failedLoadKeepsPlaceholder() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());

        Picasso.get().load(server.url("/missing.png").toString()).placeholder(R.drawable.empty).into(view);
        Drawable placeholder = view.getDrawable();
        idleUntil(() -> server.getRequestCount() == 1);
        // The failure comes back through the main looper shortly after the request.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(placeholder != null);
        assertSame(placeholder, view.getDrawable());
    }

    @Test
    public void secondInstallOfImageLoaderThrows() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        Picasso installed = Picasso.singleton;

        // A second onCreate tries to install another Picasso singleton, which Picasso refuses,
        // leaving the first instance in place.
        IllegalStateException e = assertThrows(IllegalStateException.class, app::onCreate);
        assertEquals("Singleton instance already exists.", e.getMessage());
        assertSame(installed, Picasso.singleton);
    }
}
