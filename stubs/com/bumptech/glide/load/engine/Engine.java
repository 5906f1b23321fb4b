// Stands in for Glide's Engine (renamed members): its disk-cache provider f, whose a() gives the cache directory's cache.
package com.bumptech.glide.load.engine;

import java.io.File;

public final class Engine {
    public final DiskCacheProvider f;

    public Engine(File dir) {
        f = new DiskCacheProvider(dir);
    }

    public static final class DiskCacheProvider {
        private final File dir;

        DiskCacheProvider(File dir) {
            this.dir = dir;
        }

        /**
         * Each call builds a new DiskCache here, while Glide's provider builds its cache once and
         * hands back that same instance afterwards.
         */
        public DiskCache a() {
            dir.mkdirs();
            return new DiskCache(dir);
        }
    }

    public static final class DiskCache {
        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        public void clear() {
            deleteChildren(dir);
        }

        private static void deleteChildren(File dir) {
            File[] files = dir.listFiles();
            for (File file : files == null ? new File[0] : files) {
                deleteChildren(file);
                file.delete();
            }
        }
    }
}
