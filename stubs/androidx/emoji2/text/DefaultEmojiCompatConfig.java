// Stands in for EmojiCompat's default config factory : a font config only when a font provider is installed.
package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;

public class DefaultEmojiCompatConfig {
    public static EmojiCompat.Config create(Context context) {
        var providers = context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        // Unlike AndroidX, the first provider found is used, whether or not it is
        // system-installed.
        return providers.isEmpty() ? null : new EmojiCompat.Config(new FontRequestMetadataLoader(context, providers.get(0).providerInfo.authority));
    }
}
