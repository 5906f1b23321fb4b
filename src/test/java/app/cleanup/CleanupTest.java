/*
 * Tests the cache-clearing task, which reports through a ResultCallback to a MethodChannel.Result
 * that records into answers: a success adds its result, and an error adds its code, message and
 * details in that order. A separate test checks that DispatchRunnable calls its provider for every
 * kind from 0 to 5.
 */
package app.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import callback.ResultCallback;
import com.bumptech.glide.Glide;
import io.flutter.plugin.common.MethodChannel;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import methods.MethodInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import resolving.Resolver;

@RunWith(RobolectricTestRunner.class)
public class CleanupTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Failures are expected to carry "E1" as the error code and a message that names clearCache.
     */
    private final ResultCallback callback = new ResultCallback(new MethodInfo("clearCache", "E1"), new MethodChannel.Result() {
        public void success(Object result) {
            answers.add(result);
        }

        public void error(String code, String message, Object details) {
            answers.addAll(List.of(code, message, details));
        }

        public void notImplemented() {
        }
    });

    @Test
    public void dispatchRunsTheProviderOnEachPath() {
        int[] runs = {0};
        // Kinds 0 to 5 inclusive give six runs, and each must call the lambda exactly once.
        for (int kind = 0; kind <= 5; kind++) {
            new DispatchRunnable(kind, () -> runs[0]++).run();
        }
        assertEquals(6, runs[0]);
    }

    @Test
    public void resolveDeliversOrFailsWithTheMethodsDetails() {
        var owner = new CacheOwner(context);
        // Mode 1 must answer with the path of the photo cache directory as its success value.
        new CacheClearTask(owner, callback, 1).invoke();
        assertEquals(List.of(Glide.getPhotoCacheDir(context).getPath()), answers);
        // A resolver that throws makes the next invoke report an error instead of a success.
        owner.resolver.value = (Resolver) c -> {
            throw new IllegalStateException("no cache");
        };
        new CacheClearTask(owner, callback, 1).invoke();
        // Answers 1 and 2 are the code and the message. Answer 3, the details, is the exception's
        // toString followed by its stack trace.
        assertEquals(List.of("E1", "The clearCache method has an error: no cache"), answers.subList(1, 3));
        assertTrue(((String) answers.get(3)).startsWith("java.lang.IllegalStateException: no cache\n\tat "));
    }

    @Test
    public void clearEmptiesDiskAndMemoryCachesOffTheMainThreadOnly() throws Exception {
        File cached = new File(Glide.getPhotoCacheDir(context), "photo.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        Glide.get(context).memoryCache.put("photo", "bitmap");
        var task = new CacheClearTask(new CacheOwner(context), callback, 0);
        // Mode 0 run on the test thread must throw IllegalArgumentException before doing any work:
        // no answer is recorded and the file is kept.
        assertThrows(IllegalArgumentException.class, task::invoke);
        assertTrue(answers.isEmpty() && cached.exists());
        // The same task on a separate thread; join ensures the answer and the deletions are
        // visible before the assertions run.
        var thread = new Thread(task::invoke);
        thread.start();
        thread.join();
        assertEquals(List.of(1), answers);
        assertFalse(cached.exists());
        assertTrue(Glide.get(context).memoryCache.isEmpty());
    }
}
