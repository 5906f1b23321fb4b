/*
 * Checks the background emoji font loader reached through DispatchRunnable kind 7. Without a
 * provider, it reports a failure message. With a provider registered through the package manager
 * and content resolver shadows, it loads the font bytes. Each load runs on its own single-thread
 * pool, and the callback records either the decoded font or the error message in got.
 */
package app.media.codec;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import androidx.emoji2.text.BackgroundDefaultLoader;
import androidx.emoji2.text.EmojiCompat;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.fakes.RoboCursor;

@RunWith(RobolectricTestRunner.class)
public class EmojiFontTest {
    private final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * awaitTermination returns true only if the pool has been shut down and its task has finished,
     * so the load path must shut down its executor after reporting. Otherwise this waits five
     * seconds and the assertion fails.
     */
    private void load() throws InterruptedException {
        var executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        new DispatchRunnable(new BackgroundDefaultLoader(context), new EmojiCompat.MetadataRepoLoaderCallback() {
            public void onLoaded(ByteBuffer font) { got.add(new String(font.array())); }
            public void onFailed(Throwable error) { got.add(error.getMessage()); }
        }, executor, 7).run();
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void fontLoadsThroughItsProviderOrTheFailureIsReported() throws Exception {
        // No provider is registered yet, so this first load must fail with the "not available"
        // message.
        load();
        var provider = new ResolveInfo();
        provider.providerInfo = new ProviderInfo();
        provider.providerInfo.authority = "fonts";
        // The provider answers the emoji font intent with authority "fonts", which the loader uses
        // in the content URIs below.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), provider);
        var cursor = new RoboCursor();
        cursor.setColumnNames(List.of("file_id"));
        cursor.setResults(new Object[][] {{7L}});
        var resolver = shadowOf(context.getContentResolver());
        resolver.setCursor(Uri.parse("content://fonts"), cursor);
        resolver.registerInputStream(Uri.parse("content://fonts/file/7"), new ByteArrayInputStream("emoji".getBytes()));
        load();
        assertEquals(List.of("EmojiCompat font provider not available on this device.", "emoji"), got);
    }
}
