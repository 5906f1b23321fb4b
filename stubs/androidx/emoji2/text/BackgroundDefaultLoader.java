// Stands in for EmojiCompat's font-config loader task s background loader: the context it loads with.
package androidx.emoji2.text;

import android.content.Context;

public class BackgroundDefaultLoader {
    public final Context context;

    public BackgroundDefaultLoader(Context context) {
        this.context = context;
    }
}
