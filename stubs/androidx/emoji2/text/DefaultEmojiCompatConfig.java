// Stand-in for the emoji library's default config factory (EmojiInitializer, DispatchRunnable's default kind).
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

public final class DefaultEmojiCompatConfig {

    /** A config for the system's emoji font provider, or null when the device has none. */
    public static FontRequestEmojiCompatConfig create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (ResolveInfo info : packageManager.queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The config here is built from the authority alone, while the library's config
                // also carries the provider's package and signing certificates.
                return new FontRequestEmojiCompatConfig(new FontRequestMetadataLoader(provider.authority));
            }
        }
        return null;
    }
}
