/*
 * Tests that EmojiInitializer, with no emoji font provider present under Robolectric, reports the
 * failure through the callback's onFailed on its own named worker thread. It also checks that this
 * thread ends soon after.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.emoji2.text.MetadataRepoLoaderCallback;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiInitializerTest {

    @Test
    public void reportsMissingFontProviderAndEndsItsThread() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // One-element arrays let the anonymous callback store results through variables that must
        // be effectively final.
        Throwable[] error = new Throwable[1];
        Thread[] worker = new Thread[1];
        new EmojiInitializer(RuntimeEnvironment.getApplication(), 1).load(new MetadataRepoLoaderCallback() {
            @Override
            public void onFailed(Throwable t) {
                error[0] = t;
                worker[0] = Thread.currentThread();
                done.countDown();
            }
        });
        // Loading runs off the calling thread, so the test waits up to five seconds on the latch
        // that onFailed counts down.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("EmojiCompat font provider not available on this device.", error[0].getMessage());
        // The callback runs on the loader's thread, which is named EmojiCompatInitializer.
        assertEquals("EmojiCompatInitializer", worker[0].getName());
        // Shut down, the pool lets its only thread end at once instead of after 15 idle seconds.
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());
    }
}
