/*
 * Builds the image cache holder and stores a resolver that maps a context to Glide's photo cache
 * directory path.
 */
package app.cleanup;

import android.content.Context;

import com.bumptech.glide.Glide;

import callback.ResultCallback;

import resolving.Resolver;

/** Owns the image cache and the resolver whose result it hands to a method's callback. */
public final class CacheOwner {
    public final Context context;
    public final CacheHolder cache;
    /**
     * Slot is a plain mutable box; its value is replaced here in the constructor, not passed in.
     */
    public final Slot resolver = new Slot();

    public CacheOwner(Context context) {
        this.context = context;
        this.cache = new CacheHolder(context);
        // The lambda ignores this.context and uses whatever context the caller passes.
        resolver.value = (Resolver) c -> Glide.getPhotoCacheDir(c).getPath();
    }

    /**
     * Passes the result straight through, with no thread switch.
     */
    public void deliver(ResultCallback callback, Object result) {
        callback.finish(result);
    }

    public static final class Slot {
        public Object value;
    }
}
