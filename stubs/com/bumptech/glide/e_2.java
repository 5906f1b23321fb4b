// Stands in for EmojiCompat's default config factory (renamed): a font config only when a font provider is installed.
package com.bumptech.glide;

import android.content.Context;
import android.content.Intent;

public class e_2 {
    public static M0.g_2 c(Context context) {
        var providers = context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        return providers.isEmpty() ? null : new M0.g_2(new M0.q_2(context, providers.get(0).providerInfo.authority));
    }
}
