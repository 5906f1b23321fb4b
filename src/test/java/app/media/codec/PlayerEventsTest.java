/*
 * Checks that player events posted through EventPoster2 and its helper tasks reach both the
 * analytics collector's listeners and the player's own listeners, and in what order.
 * listenedPoster wires both kinds of listener into events and returns a poster. With a main-looper
 * handler, postFormat and dispatch are delivered only on idle(), after the directly run tasks.
 * With a null handler, those two calls deliver nothing, and an event for an output other than the
 * player's reaches only the collector. The last test checks that the analytics plugin sets the
 * session timeout and reports success or the error.
 */
package app.media.codec;

import player.ComponentListener;
import player.DecoderCounterSet;
import player.MediaPeriodQueue;
import player.PlayerCore;

import source.PeriodKey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import analytics.AnalyticsCollector;
import analytics.ListenerInvocation;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import completion.ResultCallback;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import media.FrameSize;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugin.AnalyticsPlugin;

@RunWith(RobolectricTestRunner.class)
public class PlayerEventsTest {

    private final PlayerCore player = new PlayerCore(new AnalyticsCollector());
    private final PeriodKey reading = new PeriodKey("p");
    private final List<String> events = new ArrayList<>();

    private EventPoster2 listenedPoster(Handler handler) {
        player.analyticsCollector.addListener((time, id, call) -> events.add(id
                + (time.periodId == reading ? "@reading" : "")
                + (call instanceof ListenerInvocation ? Arrays.toString(((ListenerInvocation) call).values) : "")));
        player.listeners.add((id, event) -> events.add("player " + id));
        return new EventPoster2(handler, new ComponentListener(player), 0);
    }

    @Test
    public void playerEventsReachTheCollectorsListeners() {
        var poster = listenedPoster(new Handler(Looper.getMainLooper()));
        var queue = ImmutableList.builder();
        queue.add(reading);
        // A queue holding only reading makes it the reading period, so later events for it carry
        // "@reading".
        new DispatchRunnable(new MediaPeriodQueue(player.analyticsCollector), queue, reading, 24).run();
        var counters = new DecoderCounterSet();
        player.videoCounters = counters;
        player.videoOutput = "surface";
        new EventPoster(poster, "avc", 5, 10, 0).run();
        new EventPoster(poster, "aac", 6, 11, 1).run();
        new StatsReporter(poster, 3, 40L).run();
        new StatsReporter(poster, 7L, 2).run();
        new CallbackTask(poster, counters, 0).run();
        new AnalyticsTask(poster, "surface", 9L).run();
        new TaskDispatcher(1, poster, new IllegalStateException("codec")).run();
        new TaskDispatcher(2, poster, "avc").run();
        var size = new FrameSize(640, 480);
        // These two calls are posted to the handler, so the counters are still set until the
        // looper is idled.
        poster.postFormat(size);
        poster.dispatch(counters);
        assertSame(counters, player.videoCounters);
        // After idle(), the posted events come last, videoCounters is cleared and the frame size
        // is stored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("1016[avc, 10, 5]", "1008[aac, 11, 6]", "1018@reading[]", "1021@reading[]",
                "1015[" + counters + "]", "26", "player 26", "1030[java.lang.IllegalStateException: codec]",
                "1019[avc]", "player 25", "1020@reading[" + counters + "]"), events);
        assertNull(player.videoCounters);
        assertSame(size, player.frameSize);
    }

    @Test
    public void withoutHandlerOrAsAnotherOutputListenersHearLess() {
        // With no handler, dispatch and postFormat deliver nothing, so the frame size stays
        // UNKNOWN.
        var poster = listenedPoster(null);
        poster.dispatch(new DecoderCounterSet());
        poster.postFormat(new FrameSize(1, 1));
        // The output differs from the player's, so the collector still records "26" but no player
        // listener is called.
        new AnalyticsTask(poster, "old surface", 9L).run();
        assertEquals(List.of("26"), events);
        assertSame(FrameSize.UNKNOWN, player.frameSize);
    }

    @Test
    public void analyticsPluginSetsTheTimeoutAndReportsSuccessOrTheError() {
        var service = new q0_2();
        var plugin = new AnalyticsPlugin(new FirebaseAnalytics(service));
        var results = new ArrayList<Object>();
        ResultCallback callback = new ResultCallback() {
            public void onSuccess(Object result) { results.add("ok"); }
            public void onError(Exception error) { results.add(error.getClass().getSimpleName()); }
        };
        // The timeout is passed to the service and success reported. With analytics set to null,
        // the NullPointerException goes to onError.
        new AnalyticsTask(plugin, 1800L, callback).run();
        assertEquals(1800L, service.sessionTimeout);
        plugin.analytics = null;
        new AnalyticsTask(plugin, 60L, callback).run();
        assertEquals(List.of("ok", "NullPointerException"), results);
    }
}
