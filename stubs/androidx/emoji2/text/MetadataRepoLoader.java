// Stand-in for the emoji library's metadata loader (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

public interface MetadataRepoLoader {
    void load(MetadataRepoLoaderCallback callback);
}
