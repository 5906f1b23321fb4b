// Stands in for EmojiCompat's config, metadata loader and loader callback (the font loading that the SDK's initializer starts).
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public class EmojiCompat {
    public static class Config {
        public final MetadataRepoLoader metadataLoader;

        public Config(MetadataRepoLoader metadataLoader) {
            this.metadataLoader = metadataLoader;
        }
    }

    public interface MetadataRepoLoader {
        void load(MetadataRepoLoaderCallback callback);
    }

    /** onLoaded gets the loaded font, onFailed a failed load. */
    public abstract static class MetadataRepoLoaderCallback {
        public abstract void onLoaded(ByteBuffer font);

        public abstract void onFailed(Throwable error);
    }
}
