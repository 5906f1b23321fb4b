// Stands in for EmojiCompat's font-request loader : reads the emoji font from its font provider.
package androidx.emoji2.text;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class FontRequestMetadataLoader implements EmojiCompat.MetadataRepoLoader {
    public final Object lock = new Object();
    public Executor executor;
    final Context context;
    final String authority;

    public FontRequestMetadataLoader(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback callback) {
        // This stub needs the executor set first, while AndroidX makes its own background executor
        // when none is set.
        executor.execute(() -> {
            var fonts = Uri.parse("content://" + authority);
            var resolver = context.getContentResolver();
            try (var cursor = resolver.query(fonts, new String[] {"file_id"}, "query = ?", new String[] {"emojicompat-emoji-font"}, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new RuntimeException("No font from " + authority);
                }
                try (var in = resolver.openInputStream(ContentUris.withAppendedId(Uri.withAppendedPath(fonts, "file"), cursor.getLong(0)))) {
                    callback.onLoaded(ByteBuffer.wrap(in.readAllBytes()));
                }
            } catch (Throwable e) {
                callback.onFailed(e);
            }
        });
    }
}
