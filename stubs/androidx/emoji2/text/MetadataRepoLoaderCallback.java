// Stand-in for the emoji library's metadata loader callback (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

public abstract class MetadataRepoLoaderCallback {
    /** The metadata could not be loaded. */
    public abstract void onFailed(Throwable error);
}
