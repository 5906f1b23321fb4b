// Stands in for EmojiCompat's font-config loader task (renamed): the context (b) it loads with.
package C4;

import android.content.Context;

public class z1_2 {
    public final Context b;

    public z1_2(Context context) {
        b = context;
    }
}
