/*
 * Tests DispatchRunnable, whose kind number selects what it does with its target and argument.
 * Each test runs it through run and checks what reaches got or the targets' fields. Messages
 * posted to the main handler need the looper idled first.
 */
package app.camera.buffer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.*;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import androidx.camera.core.SurfaceRequest;
import com.geetest.captcha.*;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import player.*;
import source.PeriodKey;
import timeline.MediaTimeline;

@RunWith(RobolectricTestRunner.class)
public class BufferDispatchTest {
    private final List<Object> got = new ArrayList<>();

    /**
     * Builds and runs the runnable inline, so each effect is visible on the next line.
     */
    private static void run(int kind, Object target, Object argument) {
        new DispatchRunnable(kind, target, argument).run();
    }

    @Test
    public void playbackUpdateAppliesAtZeroAcksAndMessagesAreProcessed() throws Exception {
        var player = new PlayerCore();
        player.listeners.add((id, value) -> got.add(value));
        player.holderSnapshots.add(new SourceHolderSnapshot());
        player.pendingOperationAcks = 2;
        var child = new MediaTimeline();
        child.periodOffsetsUs.put("p", 500_000L);
        var update = new player.PlaybackInfoUpdate();
        update.operationAcks = 1;
        update.positionDiscontinuity = true;
        update.playbackInfo = new PlaybackSnapshot(new MultiTimeline(child), new PeriodKey("p", -1), 2_000_000, 0);
        // pendingOperationAcks starts at 2, and each run subtracts the update's 1; the first run
        // leaves 1 and applies nothing.
        run(25, player, update);
        assertNotSame(update.playbackInfo, player.playbackSnapshot);
        // At 0 the update applies: the snapshot is replaced and the child timeline reaches the
        // holder snapshot. The listener gets 2,500,000, which is the 2,000,000 position plus the
        // 500,000 offset of period p.
        run(25, player, update);
        assertSame(update.playbackInfo, player.playbackSnapshot);
        assertSame(child, player.holderSnapshots.get(0).timeline);
        assertEquals(List.of(2_500_000L), got);
        var message = new TargetMessage((type, payload) -> got.add(payload), 1, "m");
        // Kind 26 delivers the message's payload to its handler and marks the message processed.
        run(26, new PlaybackLoop(), message);
        assertTrue(message.processed);
        assertEquals("m", got.get(1));
        var canceled = new TargetMessage((type, payload) -> got.add(payload), 1, "canceled");
        canceled.canceled = true;
        // A canceled message is neither delivered nor marked, so got keeps two entries.
        run(26, new PlaybackLoop(), canceled);
        assertFalse(canceled.processed);
        assertEquals(2, got.size());
    }

    @Test
    public void surfacesReachTheirListenersAndEntriesClearOnlyTheirOwn() {
        var relayHost = new preview.SurfaceRequestRelay.Host();
        relayHost.surfaceProvider = got::add;
        var request = new SurfaceRequest(new Size(4, 3));
        // Kind 2 passes the request to the host's surfaceProvider, and kind 1 calls the receiver
        // once.
        run(2, new preview.SurfaceRequestRelay(relayHost), request);
        SurfaceReceiver receiver = got::add;
        run(1, receiver, null);
        assertEquals(2, got.size());
        var holder = new preview.SurfaceViewHolder();
        holder.surfaceRequest = request;
        holder.frameRelease = () -> got.add("released");
        // A request that is not the holder's own leaves surfaceRequest in place but still runs and
        // clears frameRelease; that run adds "released".
        run(3, holder, new SurfaceRequest(new Size(1, 1)));
        assertSame(request, holder.surfaceRequest);
        assertNull(holder.frameRelease);
        // With its own request, the holder clears surfaceRequest.
        run(3, holder, request);
        assertNull(holder.surfaceRequest);
        assertEquals("released", got.get(2));
    }

    @Test
    public void cameraPluginRepliesAndSendsItsEvents() {
        var messenger = new BinaryMessenger();
        var settings = new messaging.ChannelSettings(messenger, ".0");
        var poster = new channel.CameraEventPoster(new Handler(Looper.getMainLooper()), settings);
        messenger.messageHandlers.put("dev.flutter.pigeon.camera_android.CameraEventApi.initialized.0", (m, r) -> got.add(m));
        var offset = new exposure.OffsetSetting();
        offset.offset = 0.5;
        // Kind 4 replies with the offset value 0.5.
        run(4, (camerahost.ReplyHandler) got::add, offset);
        var session = new camerahost.CameraSessionHost();
        session.eventPoster = poster;
        session.features.settings.put("EXPOSURE_LOCK", new exposurelock.LockModeSetting(1));
        session.features.settings.put("AUTO_FOCUS", new autofocus.FocusModeSetting(2));
        var characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        Shadows.shadowOf(characteristics).set(CameraCharacteristics.CONTROL_MAX_REGIONS_AE, 1);
        session.features.properties.characteristics = characteristics;
        run(5, new camerahost.SessionCallback(session), new resolution.SizeSetting(new Size(640, 480)));
        // The initialized event is posted to the main handler, so it reaches got only after
        // idling.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The event holds 640, 480, lock mode 1 and focus mode 2, then true and false; only
        // CONTROL_MAX_REGIONS_AE is set on the characteristics.
        assertEquals(List.of(0.5, List.of(List.of(640, 480, 1, 2, true, false))), got);
    }

    @Test
    public void sdkHandlersSendErrorsAndEventsToFlutter() {
        var messenger = new BinaryMessenger();
        var channel = new MethodChannel(messenger, "sdk");
        messenger.dart.put("sdk", (call, result) -> got.add(call.method + " " + call.argument("message") + call.argument("eventType")));
        var handler = new com.ixrevan.idensic.mobile.sdk.plugin.MethodCallHandler(channel);
        // Kind 18 takes the handler as target and the exception as argument, and kind 19 takes
        // them the other way round. The field each call lacks reads null, which gives "badnull"
        // and "nulldone".
        run(18, handler, new com.ixrevan.sns.core.data.model.SNSException("bad"));
        run(19, new com.ixrevan.sns.core.data.listener.SNSEvent("done", Map.of()), handler);
        assertEquals(List.of("onError badnull", "onEvent nulldone"), got);
    }

    @Test
    public void helpersReachTheirHandlers() {
        run(13, (common.IndexSource) () -> 7, (selection.IndexReceiver) got::add);
        var result = new l_2();
        // Each helper's argument reaches got in call order.
        run(14, new e_2(got::add), result);
        run(15, new com.geetest.captcha.views.a_2.b_2(got::add), "b");
        run(16, new x_2(got::add), "x");
        var intents = new d6.f_2();
        run(23, intents, new android.content.Intent("go"));
        assertEquals(List.of(7, result, "b", "x"), got);
        assertEquals("go", intents.intents.get(0).getAction());
    }

    @Test
    public void serialQueueMovesOnWhenATaskThrows() {
        var pending = new ArrayList<Runnable>();
        var queue = new serial.SerialQueue(pending::add);
        queue.execute(() -> { throw new IllegalStateException(); });
        queue.execute(() -> got.add("second"));
        // The first task's exception surfaces when its scheduled runnable runs, yet the second
        // scheduled runnable still runs the next task.
        assertThrows(IllegalStateException.class, () -> pending.get(0).run());
        pending.get(1).run();
        assertEquals(List.of("second"), got);
    }
}
