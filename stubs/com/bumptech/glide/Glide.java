// Stands in for Glide: one instance per application, with its engine (disk cache) and memory cache.
package com.bumptech.glide;

import android.content.Context;
import com.bumptech.glide.load.engine.Engine;
import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Glide {
    private static Glide glide;
    private final Context context;
    public final Engine a;
    public final Map<String, Object> memoryCache = new ConcurrentHashMap<>();

    private Glide(Context context) {
        this.context = context;
        a = new Engine(getPhotoCacheDir(context));
    }

    public static synchronized Glide get(Context context) {
        // Unlike Glide, a new instance replaces the old one when the application context changes.
        if (glide == null || glide.context != context.getApplicationContext()) {
            glide = new Glide(context.getApplicationContext());
        }
        return glide;
    }

    public static File getPhotoCacheDir(Context context) {
        return new File(context.getCacheDir(), "image_manager_disk_cache");
    }

    public void clearCaches(Context context) {
        memoryCache.clear();
    }
}
