// Stand-in for the emoji library's font-provider metadata loader (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

import java.util.concurrent.Executor;

/**
 * Loads the emoji metadata from the font provider's font. This build has no emoji metadata
 * reader, so the load is reported as failed on the loader's executor.
 */
public class FontRequestMetadataLoader implements MetadataRepoLoader {
    public final Object d = new Object();
    public Executor f;
    public final String providerAuthority;

    public FontRequestMetadataLoader(String providerAuthority) {
        this.providerAuthority = providerAuthority;
    }

    @Override
    public void load(MetadataRepoLoaderCallback callback) {
        Executor executor;
        synchronized (d) {
            executor = f;
        }
        executor.execute(() -> callback.onFailed(new UnsupportedOperationException(
                "No emoji metadata reader for the font from " + providerAuthority)));
    }
}
