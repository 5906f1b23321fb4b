/*
 * Exercises MultiTaskHandler, whose selector and wrapped target decide what it does. Channel uses:
 * forwarding method-channel calls to sensor streams, turning replies into key-event results and
 * posting camera errors. Event store upkeep runs queries through selectors 0, 17, 18 and 19. Other
 * uses are writing subtitle samples, scaling timestamps, committing input content to a view and
 * wrapping requests. It also attaches completers, fetches preview frames and forwards images. Each
 * test builds the target directly, wraps it, calls one interface method and then inspects the
 * target's fields or the platform shadows.
 */
package camera.support;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.database.DatabaseUtils;
import android.hardware.SensorManager;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import camerax.CameraRequest;
import camerax.PluginError;
import camerax.ReplyHandler;
import io.flutter.plugin.common.MethodCall;
import com.google.common.collect.ImmutableList;
import com.ixrevan.sns.internal.core.domain.DomainWrapper;
import concurrent.Completer;
import content.ContentInfoImpl;
import eventstore.EventStore;
import image.ImageForwarder;
import input.InputContentWrapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import metrics.ClientMetrics;
import metrics.DropReason;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import preview.PreviewStreamController;
import preview.TextureViewImpl;
import request.RequestData;
import scheduling.MetricsUploader;
import scheduling.WorkInitializer;
import seek.StreamMetadata;
import sensors.SensorListener;
import sensors.SensorStreams;
import subtitle.SubtitleSampleWriter;
import subtitle.TimedCues;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskHandlerTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void flutterChannels() throws Exception {
        var sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        var streams = new SensorStreams(sensorManager);
        streams.gyroscopeStream.listener = new SensorListener();
        var messenger = new BinaryMessenger();
        // Selector 0 on SensorStreams answers the sampling-period setter calls on the sensors
        // channel.
        new MethodChannel(messenger, "sensors").setMethodCallHandler(new MultiTaskHandler(0, streams));
        String[] names = {"Acceleration", "Magnetometer", "UserAccelerometer", "Gyroscope", "Barometer"};
        var handlers = List.of(streams.accelerometerStream, streams.magnetometerStream, streams.userAccelerometerStream,
                streams.gyroscopeStream, streams.barometerStream);
        for (int i = 0; i < 5; i++) {
            // Each set<Name>SamplingPeriod call answers success and stores its argument on the
            // stream at the same list index, for example 103 on the gyroscope stream.
            assertEquals("success", messenger.send("sensors", new MethodCall("set" + names[i] + "SamplingPeriod", 100 + i)).outcome);
            assertEquals(100 + i, handlers.get(i).samplingPeriod);
        }
        // Afterwards the sensor manager holds only the gyroscope stream's listener, the only
        // stream that was given one.
        assertEquals(List.of(streams.gyroscopeStream.listener), shadowOf(sensorManager).getListeners());
        // A method name with no setter, such as listen, is answered notImplemented.
        assertEquals("notImplemented", messenger.send("sensors", new MethodCall("listen", 1)).outcome);

        var keys = new KeyEventHandler();
        // A handler nested around another handler wrapping KeyEventHandler turns a JSON reply into
        // the handled flag.
        var reply = new MultiTaskHandler(0, new MultiTaskHandler(0, keys));
        reply.reply(new JSONObject("{\"handled\": true}"));
        assertTrue(keys.handled);
        // A null reply, a missing key or a non-boolean value each set handled to false rather than
        // leaving it null.
        for (Object answer : new Object[] {null, new JSONObject(), new JSONObject("{\"handled\": \"maybe\"}")}) {
            keys.handled = null;
            reply.reply(answer);
            assertFalse(keys.handled);
        }

        var sent = new ArrayList<Object>();
        var cameraMessenger = new BinaryMessenger();
        // The receiver's channel name ends in the same ".front" suffix given to ChannelSettings,
        // so the poster's error message reaches it.
        cameraMessenger.messageHandlers.put("dev.flutter.pigeon.camera_android.CameraEventApi.error.front", (m, r) -> sent.add(m));
        var poster = new channel.CameraEventPoster(new Handler(Looper.getMainLooper()), new messaging.ChannelSettings(cameraMessenger, ".front"));
        new MultiTaskHandler(0, new CameraRequest(new CameraRequest.Camera(new CameraRequest.EventSender(poster)))).onError("boom");
        // The poster sends through a main-looper Handler, so nothing arrives until the looper is
        // idled. The payload is a list holding the error text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(List.of("boom")), sent);
        var failed = new PluginError[1];
        // Selector 15 turns any error into a PluginError with the code setExposureOffsetFailed.
        new MultiTaskHandler(15, (ReplyHandler) error -> failed[0] = error).onError("any");
        assertEquals("setExposureOffsetFailed", failed[0].code);
    }

    @Test
    public void eventStoreUpkeep() {
        // The clock returns 100000 and the age limit is 60000, so the cutoff is 40000 ms.
        var store = new EventStore(app, () -> 100000L, 60000L);
        var db = store.getDatabase();
        // Three events fall before 40000: a at 1000 and 39999, and b at 20000. The a event at
        // exactly 40000 is not counted.
        for (Object[] event : new Object[][] {{"a", 1000}, {"a", 39999}, {"b", 20000}, {"a", 40000}}) {
            db.execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?)", event);
        }
        // Selector 18 returns 3, matching the three events before the cutoff.
        assertEquals(3, new MultiTaskHandler(18, store).runDatabaseTask());
        // Selector 17 reports those drops per transport and reason: 2 for a and 1 for b, all
        // MESSAGE_TOO_OLD.
        var metrics = (ClientMetrics) new MultiTaskHandler(17, store).runDatabaseTask();
        assertEquals(Map.of("a", Map.of(DropReason.MESSAGE_TOO_OLD, 2L), "b", Map.of(DropReason.MESSAGE_TOO_OLD, 1L)),
                metrics.droppedEvents);
        var initializer = new WorkInitializer(store);
        // Selector 0 on WorkInitializer schedules work, and its first scheduled backend is a.
        new MultiTaskHandler(0, initializer).runDatabaseTask();
        assertEquals("a", initializer.scheduler.scheduled.get(0).backendName);
        // Selector 19 uploads metrics. Afterwards the dropped counts read as empty and the stored
        // last upload time equals the clock's 100000.
        new MultiTaskHandler(19, new MetricsUploader(store)).runDatabaseTask();
        assertTrue(((ClientMetrics) new MultiTaskHandler(17, store).runDatabaseTask()).droppedEvents.isEmpty());
        assertEquals(100000L, DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state", null));
    }

    @Test
    public void subtitleCuesAndSampleIndex() {
        var writer = new SubtitleSampleWriter();
        // With the seek time at 2000, both cues become samples, but only the one starting at 2000
        // reaches the output.
        writer.seekTimeUs = 2000;
        var cues = ImmutableList.of("hello");
        new MultiTaskHandler(21, writer).accept(new TimedCues(cues, 1000, 500));
        new MultiTaskHandler(21, writer).accept(new TimedCues(cues, 2000, 500));
        assertEquals(2, writer.samples.size());
        assertEquals(List.of(writer.samples.get(1)), writer.output);

        var converter = new MultiTaskHandler(0, new StreamMetadata(44100, 44100));
        // Timestamps scale by 44100 per second: 500000 us gives 500000 × 44100 / 1000000 = 22050.
        // 5000000 us would give 220500, but the result is capped at 44099.
        assertEquals(22050, converter.scaleTimestamp(500000));
        assertEquals(44099, converter.scaleTimestamp(5000000));
    }

    @Test
    public void uiGlue() {
        var got = new ContentInfoCompat[1];
        var view = new View(app);
        // The listener accepts image types and keeps whatever payload it is handed.
        ViewCompat.setOnReceiveContentListener(view, new String[] {"image/*"}, (v, payload) -> {
            got[0] = payload;
            return null;
        });
        var uri = Uri.parse("content://images/1");
        var info = new InputContentWrapper(new ContentInfoImpl(new InputContentInfo(uri, new ClipDescription("img", new String[] {"image/png"}))));
        // Committing to a view that has a receive-content listener returns true. The clip carries
        // the URI, and the input content info is placed in the extras. A view without a listener
        // returns false.
        assertTrue(new MultiTaskHandler(0, view).commitContent(info, 1, null));
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertNotNull(got[0].getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        assertFalse(new MultiTaskHandler(0, new View(app)).commitContent(info, 0, null));

        var request = new RequestData("call", null);
        // Selector 0 on DomainWrapper wraps the request and keeps the same instance inside.
        assertSame(request, new MultiTaskHandler(0, new DomainWrapper()).wrapRequest(request).wrapped);
    }

    @Test
    public void completersAndImages() throws Exception {
        var listener = new RequestCompleteListener();
        var completer = new Completer();
        // Attaching stores the exact completer on the listener.
        new MultiTaskHandler(0, listener).attachCompleter(completer);
        assertSame(completer, listener.completer);
        var impl = new TextureViewImpl();
        // The returned frame future completes only once the implementation's next-frame completer
        // is set.
        var frame = new MultiTaskHandler(0, new PreviewStreamController(impl)).apply(null);
        impl.nextFrameCompleter.get().set("frame");
        assertEquals("frame", frame.get());

        var queued = new ArrayList<Object>();
        var forwarder = new ImageForwarder(queued::add);
        // With the override on, the forwarded image's timestamp is replaced by 42.
        forwarder.overrideTimestamp = true;
        forwarder.timestamp = 42;
        var reader = ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1);
        reader.getSurface().unlockCanvasAndPost(reader.getSurface().lockCanvas(null));
        var image = reader.acquireLatestImage();
        new MultiTaskHandler(0, forwarder).onImageAvailable(() -> () -> image);
        forwarder.closed = true;
        // After the forwarder is closed, the second image is not queued, so the queue holds the
        // image only once.
        new MultiTaskHandler(0, forwarder).onImageAvailable(() -> () -> image);
        assertEquals(List.of(image), queued);
        assertEquals(42, image.getTimestamp());
    }
}
