/*
 * Sends player, analytics, camera-request and HTTP events through DispatchRunnable with different
 * kind numbers and checks where each arrives. The analytics collector's listener turns every event
 * into an "id periodId call" string, so most assertions compare those strings in order. Other
 * tests inspect the collector's media period tracker, the analytics plugin's completion, a request
 * monitor's list and an OkHttp callback.
 */
package app.media.codec;

import analytics.AnalyticsCollector;

import androidx.camera.camera2.internal.compat.CaptureCallbackExecutorWrapper;

import media.Format;

import player.ComponentListener;
import player.DrmEventDispatcher;
import player.MediaPeriodQueue;
import player.MediaSourceEventForwarder;
import player.PlayerCore;

import plugin.AnalyticsPlugin;

import static org.junit.Assert.*;

import android.util.Pair;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import okhttp3.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import source.PeriodKey;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    final PlayerCore player = new PlayerCore(new AnalyticsCollector());
    final List<String> heard = new ArrayList<>();

    { player.analyticsCollector.addListener((time, id, call) -> heard.add(id + " " + time.periodId + " " + call)); }

    @Test
    public void formatsAndLoadErrorsReachTheCollector() {
        // With a null handler, the poster's events are expected to reach the collector
        // synchronously.
        var poster = new EventPoster2(null, new ComponentListener(player), 0);
        Format video = new Format(), audio = new Format();
        // Kind 0 must deliver a video format and kind 26 an audio format; only the video format is
        // stored on the player.
        new DispatchRunnable(poster, video, null, 0).run();
        new DispatchRunnable(poster, audio, null, 26).run();
        assertSame(video, player.videoFormat);
        var id = new PeriodKey("p");
        var error = new IOException("drm");
        // The pair's first element appears as the call number and its second as the period id,
        // giving "call 3" for id.
        new DispatchRunnable(new MediaSourceEventForwarder(player), Pair.create(3, id), error, 25).run();
        // The dispatcher's own number 4 becomes "call 4" for the same error.
        new DispatchRunnable(new DrmEventDispatcher(4, id), player.analyticsCollector, error, 27).run();
        assertEquals(List.of("1017 null call 20 [" + video + ", null]", "1009 null call 22 [" + audio + ", null]",
                "1024 " + id + " call 3 [" + error + "]", "1024 " + id + " call 4 [" + error + "]"), heard);
    }

    @Test
    public void mediaPeriodQueueFollowsTheTimeline() {
        player.timeline.addAll(List.of("p0", "p1"));
        player.currentPeriodIndex = 1;
        var queue = ImmutableList.builder();
        PeriodKey first = new PeriodKey("p0"), current = new PeriodKey("p1"), removed = new PeriodKey("gone");
        queue.addAll(List.of(first, current, removed));
        var tracker = player.analyticsCollector.mediaPeriods;
        // With the timeline holding p0 and p1 and current index 1, the tracker keeps the whole
        // queue and takes the first entry as playing and current as both reading and current. Only
        // periods present in the timeline, first and current, get timelines; removed is left out.
        new DispatchRunnable(new MediaPeriodQueue(player.analyticsCollector), queue, current, 24).run();
        assertEquals(List.of(first, current, removed), tracker.mediaPeriodQueue);
        assertSame(first, tracker.playingMediaPeriod);
        assertSame(current, tracker.readingPeriod);
        assertSame(current, tracker.currentPlayerMediaPeriod);
        assertEquals(List.of(first, current), tracker.mediaPeriodTimelines);
        // An empty queue clears the tracker's queue but leaves the playing period as it was.
        new DispatchRunnable(new MediaPeriodQueue(player.analyticsCollector), ImmutableList.builder(), null, 24).run();
        assertEquals(List.of(), tracker.mediaPeriodQueue);
        assertSame(first, tracker.playingMediaPeriod);
    }

    @Test
    public void analyticsPluginHandsItsStringOnAndCompletesOnce() {
        var service = new q0_2();
        var result = new H4.i_2();
        // On success the string is stored as the service's user id, and the result completes with
        // no error.
        new DispatchRunnable(new AnalyticsPlugin(new FirebaseAnalytics(service)), "user-7", result, 28).run();
        assertEquals("user-7", service.userId);
        assertTrue(result.complete);
        assertNull(result.error);
        var failed = new H4.i_2();
        // With no analytics instance, the NullPointerException must be reported as the result's
        // error rather than thrown.
        new DispatchRunnable(new AnalyticsPlugin(null), "user-8", failed, 28).run();
        assertTrue(failed.error instanceof NullPointerException);
    }

    @Test
    public void requestMonitorForgetsAFinishedListener() {
        var monitor = new C.j();
        var done = new concurrent.Completer().future;
        var pending = new concurrent.Completer().future;
        ((List) monitor.b).addAll(List.of(done, pending));
        // Kind 1 removes the finished future from the monitor's list and keeps the pending one.
        new DispatchRunnable(monitor, new CaptureCallbackExecutorWrapper(Runnable::run, null), done, 1).run();
        assertEquals(List.of(pending), monitor.b);
    }

    @Test
    public void okHttpCallAnswersOnceOrFailsWhenCancelled() {
        // The response is built locally, so the dispatch must deliver it without contacting this
        // address.
        var request = new Request.Builder().url("http://127.0.0.1:9/").build();
        var call = new ma.m_2(new OkHttpClient().newCall(request));
        var response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK").build();
        var answers = new ArrayList<String>();
        ma.f_2 callback = new ma.f_2() {
            public void onResponse(Call c, Response r) { answers.add(c == call ? "response " + r.code() : "?"); }
            public void onFailure(Call c, IOException e) { answers.add(c == call ? "failure " + e.getMessage() : "?"); }
        };
        new DispatchRunnable(new j2.x_2(call), callback, response, 29).run();
        // Once the call is cancelled, the same dispatch must report failure with the message
        // "Canceled" instead of the response.
        call.cancel();
        new DispatchRunnable(new j2.x_2(call), callback, response, 29).run();
        assertEquals(List.of("response 200", "failure Canceled"), answers);
    }
}
