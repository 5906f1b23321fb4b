/*
 * Exercises TaskDispatcher and DispatchRunnable selectors that route a job, a set, an event,
 * thread settings and callables to their targets. Side effects are recorded in the shared got
 * list, so call order can be asserted. Each check builds plain objects, sets their fields
 * directly, runs one dispatcher synchronously and then reads the resulting state.
 */
package app.media.codec;

import static org.junit.Assert.*;

import android.os.Process;
import android.os.StrictMode;
import async.TaskCompletion;
import components.LazySet;
import events.*;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.*;
import jobs.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import providers.ValueProvider;
import shared.Holder;
import threads.ThreadSettings;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Trace of callbacks in call order. JUnit creates a fresh test instance per test method, so
     * the trace starts empty for each test.
     */
    private final List<Object> got = new ArrayList<>();

    @Test
    public void finishedJobsPublishThenLeaveTheRegistryUnlessRetained() {
        var job = new Job(() -> got.add("complete"));
        // Selector 3 runs the result's action before the job's completion. The action sees
        // job.result as still null, which is why the expected trace begins with "action null".
        new TaskDispatcher(3, job, new JobResult(() -> got.add("action " + job.result), null, "k")).run();
        var registry = new JobRegistry();
        registry.listener = got::add;
        var earlier = new Job(null);
        registry.finishedJobs.add(earlier);
        registry.runningJobs.add(job);
        registry.jobsByKey.put("k", job);
        // Selector 4 sends the finished job to the listener and then the one finished earlier. It
        // also removes the job from runningJobs and jobsByKey, and adds it to finishedJobs.
        new TaskDispatcher(4, registry, job).run();
        assertEquals(List.of("action null", "complete", job, earlier), got);
        assertEquals(Set.of(earlier, job), registry.finishedJobs);
        assertTrue(registry.runningJobs.isEmpty() && registry.jobsByKey.isEmpty());
        var holder = new Holder();
        holder.value = new JobState(true);
        var retained = new Job(null);
        retained.result = new JobResult(null, holder, "r");
        registry.jobsByKey.put("r", retained);
        // A job whose result carries a holder with JobState(true) is still mapped under its key
        // after selector 4 runs.
        new TaskDispatcher(4, registry, retained).run();
        assertSame(retained, registry.jobsByKey.get("r"));
    }

    @Test
    public void setsEventsAndThreadSettingsReachTheirTargets() {
        var set = new LazySet();
        // While values is null, selector 11 queues the provider instead of evaluating it. Once
        // values exists, the next provider is evaluated at once. This leaves one pending provider
        // and only "now" in values.
        new TaskDispatcher(11, set, (ValueProvider) () -> "late").run();
        set.values = new HashSet<>();
        new TaskDispatcher(11, set, (ValueProvider) () -> "now").run();
        assertEquals(1, set.pendingProviders.size());
        assertEquals(Set.of("now"), set.values);
        var event = new Event();
        // Selector 12 passes the event to the handler held as the entry's key, which appends it to
        // got.
        new TaskDispatcher(12, Map.entry((EventHandler) got::add, "executor"), event).run();
        var policy = new StrictMode.ThreadPolicy.Builder().detectAll().build();
        Runnable task = () -> got.add(Process.getThreadPriority(Process.myTid()));
        // Selector 17 applies the priority and StrictMode policy to the current thread before
        // running the task. The task therefore records the background priority, and the policy is
        // still in effect afterwards.
        new TaskDispatcher(17, new ThreadSettings(Process.THREAD_PRIORITY_BACKGROUND, policy), task).run();
        assertEquals(List.of(event, Process.THREAD_PRIORITY_BACKGROUND), got);
        assertEquals(policy.toString(), StrictMode.getThreadPolicy().toString());
    }

    @Test
    public void callablesAndValueTasksCompleteTheirTasks() throws Exception {
        var done = new TaskCompletion();
        // Selector 18 completes the task with the callable's return value. If the callable throws,
        // the task fails instead, and get() wraps that same exception instance in an
        // ExecutionException.
        new TaskDispatcher(18, (Callable<Object>) () -> "v", done).run();
        assertEquals("v", done.task.get());
        var failed = new TaskCompletion();
        var error = new IOException("x");
        new TaskDispatcher(18, (Callable<Object>) () -> { throw error; }, failed).run();
        assertSame(error, assertThrows(ExecutionException.class, failed.task::get).getCause());
        var value = new tasks.TaskCompletion();
        // DispatchRunnable selector 24 does the same for a ValueTask: a returned 5 completes the
        // task, and a thrown error becomes the ExecutionException cause.
        new app.camera.buffer.DispatchRunnable(24, (bridge.ValueTask) () -> 5, value).run();
        assertEquals(5, value.task.get());
        var noValue = new tasks.TaskCompletion();
        new app.camera.buffer.DispatchRunnable(24, (bridge.ValueTask) () -> { throw error; }, noValue).run();
        assertSame(error, assertThrows(ExecutionException.class, noValue.task::get).getCause());
    }
}
