// Stands in for EmojiCompat's font-request loader (renamed): reads the emoji font from its font provider.
package M0;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;

import java.nio.ByteBuffer;
import java.util.concurrent.Executor;

public class q_2 implements j {
    public final Object d = new Object();
    public Executor f;
    final Context context;
    final String authority;

    public q_2(Context context, String authority) {
        this.context = context;
        this.authority = authority;
    }

    @Override
    public void c(m_2 callback) {
        f.execute(() -> {
            var fonts = Uri.parse("content://" + authority);
            var resolver = context.getContentResolver();
            try (var cursor = resolver.query(fonts, new String[] {"file_id"}, "query = ?", new String[] {"emojicompat-emoji-font"}, null)) {
                if (cursor == null || !cursor.moveToFirst()) {
                    throw new RuntimeException("No font from " + authority);
                }
                try (var in = resolver.openInputStream(ContentUris.withAppendedId(Uri.withAppendedPath(fonts, "file"), cursor.getLong(0)))) {
                    callback.s(ByteBuffer.wrap(in.readAllBytes()));
                }
            } catch (Throwable e) {
                callback.t(e);
            }
        });
    }
}
