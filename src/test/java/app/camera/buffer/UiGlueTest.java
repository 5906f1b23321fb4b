/*
 * Drives DispatchRunnable with several kind numbers against widgets, services and support objects,
 * and checks the visible effect of each path. The run helper builds the dispatch and runs it
 * synchronously, so every assertion directly follows its call. The last test uses
 * app.media.codec.DispatchRunnable instead, whose constructor takes the target, the argument, an
 * extra object and then the kind.
 */
package app.camera.buffer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.e_2;
import backnav.*;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.datepicker.DateFormatTextWatcher;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrevan.sns.core.widget.applicantData.SNSApplicantDataSelectionCountryFieldView;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentEventHandler;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ArrayBlockingQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UiGlueTest {
    private final List<Object> got = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds the dispatch with a kind, a target and an argument, then runs it on the current
     * thread with no executor or looper involved.
     */
    private static void run(int kind, Object target, Object argument) {
        new DispatchRunnable(kind, target, argument).run();
    }

    @Test
    public void datePickerErrorShowsTheFormatAndAnExampleDate() {
        var watcher = new DateFormatTextWatcher();
        watcher.a = watcher.j = new TextInputLayout(context);
        watcher.c = new SimpleDateFormat("d MMM yyyy", Locale.US);
        // Fixing the time zone to UTC makes the example date built below match the one the watcher
        // formats for the same moment.
        watcher.c.setTimeZone(TimeZone.getTimeZone("UTC"));
        watcher.k = "";
        watcher.i = () -> got.add("invalid");
        run(17, watcher, "d MMM yyyy");
        // The expected text uses no-break spaces in both the pattern and the example. The example
        // is the current date, so both format calls must fall on the same day.
        var example = watcher.c.format(new Date()).replace(' ', '\u00a0');
        assertEquals("Invalid format.\nUse: d\u00a0MMM\u00a0yyyy\nExample: " + example, watcher.a.getError().toString());
        // Only the callback adds "invalid", which shows the error path invoked it exactly once.
        assertEquals(List.of("invalid"), got);
    }

    @Test
    public void queuesObserversHooksAndJobsReachTheirTargets() {
        var queue = new androidx.lifecycle.h_2(new ArrayBlockingQueue<>(1));
        // The first dispatch runs the given runnable; the final assertion on got shows "queued"
        // arriving first.
        run(12, queue, (Runnable) () -> got.add("queued"));
        queue.d.add(() -> {});
        // With the capacity-one queue already holding an item, this dispatch must throw
        // IllegalStateException, as ArrayBlockingQueue.add does when the queue is full.
        assertThrows(IllegalStateException.class, () -> run(12, queue, (Runnable) () -> {}));
        var host = new BackHost();
        var entry = new BackCallbackEntry();
        run(22, host, entry);
        assertEquals(List.of(entry), host.observers);
        var event = new com.ixrevan.sns.core.presentation.base.ScreenEvent();
        run(21, new DocumentEventHandler(got::add), event);
        var field = new SNSApplicantDataSelectionCountryFieldView(context);
        run(20, field, context);
        // Clicks the second item of the latest dialog. The field must then report the country at
        // index 1 of Locale.getISOCountries().
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(Locale.getISOCountries()[1], field.getCountry());
        var service = new JobInfoSchedulerService();
        // The job path must finish the job without asking for a reschedule, which the shadow's two
        // flags confirm.
        run(8, service, null);
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
        assertEquals(List.of("queued", event), got);
    }

    @Test
    public void fragmentTransitionsEndAndIntentsCompleteTheirTask() {
        var group = new FrameLayout(context);
        var child = new View(context);
        group.addView(child);
        // startViewTransition before removeView keeps the child attached as a disappearing view.
        // The dispatch below must end that transition, after which the child has no parent.
        group.startViewTransition(child);
        group.removeView(child);
        var info = new e_2(new e_2.Effect(got::add));
        new app.media.codec.DispatchRunnable(group, child, info, 17).run();
        assertNull(child.getParent());
        var intents = new d6.f_2();
        var completion = new H4.i_2();
        var intent = new Intent("open");
        // The intent path must pass the intent to intents and mark completion as complete.
        new app.media.codec.DispatchRunnable(intents, intent, completion, 23).run();
        assertEquals(List.of(info, intent), List.of(got.get(0), intents.intents.get(0)));
        assertTrue(completion.complete);
    }
}
