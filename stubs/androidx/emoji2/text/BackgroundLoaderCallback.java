// Stands in for EmojiCompat's loader callback wrapper : reports the font or the failure, then shuts the load executor down.
package androidx.emoji2.text;

import java.util.concurrent.ThreadPoolExecutor;

public class BackgroundLoaderCallback extends EmojiCompat.MetadataRepoLoaderCallback {
    final EmojiCompat.MetadataRepoLoaderCallback callback;
    final ThreadPoolExecutor executor;

    public BackgroundLoaderCallback(EmojiCompat.MetadataRepoLoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void onLoaded(java.nio.ByteBuffer font) {
        try {
            callback.onLoaded(font);
        } finally {
            executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
