/*
 * Wraps a context so the Glide instance for it can be fetched on demand.
 */
package app.cleanup;

import android.content.Context;

import com.bumptech.glide.Glide;

/** The image cache of one context; its factory is the image library's instance for that context. */
public final class CacheHolder {
    public final Context context;

    public CacheHolder(Context context) {
        this.context = context;
    }

    /**
     * Looked up on every call, not stored.
     */
    public Glide factory() {
        return Glide.get(context);
    }
}
