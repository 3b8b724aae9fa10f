// Stand-in for the emoji library's font-provider config (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

public class FontRequestEmojiCompatConfig {
    public final z0.h b;

    public FontRequestEmojiCompatConfig(z0.h b) {
        this.b = b;
    }
}
