// Stand-in for the emoji library's font-provider config (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public final MetadataRepoLoader b;

    public FontRequestEmojiCompatConfig(MetadataRepoLoader b) {
        this.b = b;
    }
}
