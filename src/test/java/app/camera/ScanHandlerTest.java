/*
 * Robolectric tests of ScanHandler, whose constructors each build a different helper. They cover a
 * channel handler that reads QR images, polynomial and bit matrix helpers, track outputs, camera2
 * compat wrappers, a cancel handle and a font result poster. Asserts check returned strings and
 * what callbacks append to events. Main-handler callbacks land only after the main looper is
 * idled.
 */
package app.camera;

import fonts.TypefaceResult;

import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;

import player.DummyTrackOutput;
import player.SampleQueue;

import rscan.CameraRequestState;
import rscan.ScanViewFactory;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.*;
import android.hardware.camera2.*;
import android.hardware.camera2.params.InputConfiguration;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CameraAvailability;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompatParams;
import androidx.camera.camera2.internal.compat.CameraDeviceCompatParams;
import androidx.camera.camera2.internal.compat.CameraManagerCompatParams;
import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompatImpl;
import androidx.core.graphics.Insets;
import androidx.core.provider.FontsContractCompat;
import com.google.zxing.*;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ScanHandlerTest {
    final Executor direct = Runnable::run;
    final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Collects callback results in order; JUnit makes a new instance per test, so each test starts
     * with an empty list.
     */
    final List<Object> events = new ArrayList<>();

    /**
     * Sends one call with a single-argument map and passes reply.outcome to AwaitKt.await before
     * reading it. A success with value x returns "success x".
     */
    static String call(BinaryMessenger messenger, String method, String key, Object value) throws Exception {
        var reply = messenger.send("com.sample_dev/r_scan", new MethodCall(method, Map.of(key, value)));
        com.ixrevan.sns.AwaitKt.await(() -> reply.outcome);
        return reply.outcome + " " + reply.value;
    }

    @Test
    public void scansQrCodesFromPathUrlAndMemory() throws Exception {
        var messenger = new BinaryMessenger();
        var views = new PlatformViewRegistryImpl();
        new ScanHandler(Robolectric.buildActivity(Activity.class).get(), messenger, new CameraRequestState(), new PluginBinding(),
                new FlutterRenderer(), views);
        assertTrue(views.viewFactories.get("com.sample_dev/r_scan_view") instanceof ScanViewFactory);
        BitMatrix bits = new QRCodeWriter().encode("applicant-42", BarcodeFormat.QR_CODE, 120, 120);
        var pixels = new int[120 * 120];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major: index i is column i % 120 of row i / 120, so i = 121 is (1,
            // 1). Set modules become black.
            pixels[i] = bits.get(i % 120, i / 120) ? Color.BLACK : Color.WHITE;
        }
        var png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored and the bytes keep every module.
        Bitmap.createBitmap(pixels, 120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        var file = File.createTempFile("qr-code", ".png");
        Files.write(file.toPath(), png.toByteArray());
        assertEquals("success applicant-42", call(messenger, "scanImagePath", "path", file.getPath()));
        assertEquals("success applicant-42", call(messenger, "scanImageUrl", "url", file.toURI().toString()));
        assertEquals("success applicant-42", call(messenger, "scanImageMemory", "uint8list", png.toByteArray()));
        // A file that does not exist still replies success, with an empty value.
        assertEquals("success ", call(messenger, "scanImagePath", "path", "/no/such.png"));
        // The path method given a url key replies an error with code 1001, and an unknown method
        // replies notImplemented with no value.
        assertEquals("error 1001", call(messenger, "scanImagePath", "url", "x"));
        assertEquals("notImplemented null", call(messenger, "flash", "path", "x"));
    }

    @Test
    public void polynomialBitMatrixGeometryTracksAndBounds() throws Exception {
        var field = new v6.a_2(0x011D, 256);
        var poly = new ScanHandler(field, new int[]{0, 0, 5, 1});
        // Leading zeros are dropped, so {0, 0, 5, 1} is 5x + 1, with 5 printed as a^50.
        assertEquals("a^50x + 1", poly.toString());
        assertEquals(4, poly.evaluate(1));
        // evaluate(1) = 4 and evaluate(2) = 11 match sums taken as XOR: 5 ^ 1 = 4, and 5 times 2
        // is 10, with 10 ^ 1 = 11.
        assertEquals(11, poly.evaluate(2));
        // scale multiplies every coefficient: 5 times 2 prints as a^51, and 1 times 2 prints as a.
        assertEquals("a^51x + a", poly.scale(2).toString());
        // flush adds term by term with XOR: x^2 + 2x + 3 plus 5x + 1 gives x^2 + 7x + 2, with 7
        // printed as a^198. Adding a polynomial to itself gives 0.
        assertEquals("x^2 + a^198x + a", new ScanHandler(field, new int[]{1, 2, 3}).flush(poly).toString());
        assertEquals("0", poly.flush(poly).toString());

        var matrix = new BitMatrix(20, 20);
        // setRegion(left 5, top 0, width 5, height 20) fills columns 5 to 9 in every row.
        matrix.setRegion(5, 0, 5, 20);
        var image = new ScanHandler(matrix);
        // The line from (0, 0) to (19, 3) enters the band at x = 5 and leaves it at x = 10, which
        // makes two transitions.
        assertEquals(2, image.countTransitions(new ResultPoint(0, 0), new ResultPoint(19, 3)));
        assertTrue(image.isInBounds(new ResultPoint(0, 1)) && !image.isInBounds(new ResultPoint(20, 1)));
        var p = ScanHandler.interpolatePoint(new ResultPoint(0, 0), new ResultPoint(10, 20), 4);
        // The interpolated point is the span divided by 5: 10 / 5 = 2 and 20 / 5 = 4. offsetPoint
        // moves (3, 8) to (2, 9).
        assertEquals("(2.0,4.0) (2.0,9.0)", p + " " + ScanHandler.offsetPoint(new ResultPoint(3, 8), 5, 5));
        // A blank 4 by 4 matrix is rejected in the constructor.
        assertThrows(NotFoundException.class, () -> new ScanHandler(new BitMatrix(4, 4)));

        var audio = new SampleQueue();
        var outputs = new ScanHandler(0, new int[]{1, 2}, new SampleQueue[]{new SampleQueue(), audio});
        // Types {1, 2} pair by position with the two queues, so type 2 returns the second queue
        // and the absent type 3 returns a DummyTrackOutput.
        assertEquals(audio, outputs.trackOutput(2));
        assertTrue(outputs.trackOutput(3) instanceof DummyTrackOutput);
        assertTrue(new ScanHandler(12, Insets.of(1, 2, 3, 4), Insets.NONE).toString()
                .startsWith("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=0"));
    }

    /**
     * Builds a session config of the given type and input, with one output surface on a new
     * SurfaceTexture. The direct executor delivers onConfigured, which appends the session to
     * events.
     */
    SessionConfigurationCompat session(int type, InputConfigurationCompat input) {
        return new SessionConfigurationCompat(new SessionConfigurationCompatImpl(type, List.of(new OutputConfigurationCompat(new Surface(new SurfaceTexture(0)), null)), direct,
                new CameraCaptureSession.StateCallback() {
                    public void onConfigured(CameraCaptureSession session) { events.add(session); }
                    public void onConfigureFailed(CameraCaptureSession session) {}
                }, input));
    }

    /**
     * Shadows the platform camera device: a reprocessable session reports onConfigured(null) at
     * once, and a constrained high-speed session fails as disconnected.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraDeviceImpl", isInAndroidSdk = false)
    public static class SessionKinds extends ShadowCameraDeviceImpl {
        @Implementation
        protected void createReprocessableCaptureSession(InputConfiguration input, List<Surface> outputs,
                CameraCaptureSession.StateCallback callback, Handler handler) {
            callback.onConfigured(null);
        }

        @Implementation
        protected void createConstrainedHighSpeedCaptureSession(List<Surface> outputs,
                CameraCaptureSession.StateCallback callback, Handler handler) throws CameraAccessException {
            throw new CameraAccessException(CameraAccessException.CAMERA_DISCONNECTED);
        }
    }

    /**
     * Makes captureBurst return the request count, so the burst assert can see that both requests
     * went through.
     */
    @Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
    public static class Bursts extends ShadowCameraCaptureSessionImpl {
        @Implementation
        protected int captureBurst(List<CaptureRequest> requests, CameraCaptureSession.CaptureCallback callback, Handler handler) {
            return requests.size();
        }
    }

    @Test
    @Config(shadows = {SessionKinds.class, Bursts.class})
    public void camera2Compat() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        var characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The map holds one size added without a format, 1920x1080, and 4000x3000 in YUV_420_888;
        // the surface asserts below depend on these sizes.
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080))
                        .addOutputSize(ImageFormat.YUV_420_888, new Size(4000, 3000)).build());
        var manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
        var config = new CameraManagerCompatParams(main);
        var cameras = new ScanHandler(context, config);
        // The open completes only once the main looper is idled, and the device then becomes
        // events[0].
        cameras.openCamera2("0", direct, new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) { events.add(camera); }
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        var device = (CameraDevice) events.get(0);
        var compat = new ScanHandler(device, new CameraDeviceCompatParams(main));
        // A regular session with no input configures on the looper and becomes events[1] after
        // idling.
        compat.createSession(session(0, null));
        shadowOf(Looper.getMainLooper()).idle();
        var session = new ScanHandler((CameraCaptureSession) events.get(1), new CameraCaptureSessionCompatParams(main));
        compat.createSession(session(1, new InputConfigurationCompat(new InputConfiguration(640, 480, ImageFormat.YUV_420_888))));
        // Type 1 with an input takes the reprocessable path, whose shadow reports null at once.
        // remove both checks that null and drops it, so later indexes still hold.
        assertNull(events.remove(2));
        // Type 1 without an input takes the constrained high-speed path, and the shadow's
        // CameraAccessException comes back wrapped in CameraAccessExceptionCompat.
        var error = assertThrows(CameraAccessExceptionCompat.class, () -> compat.createSession(session(1, null)));
        assertTrue(error.getCause() instanceof CameraAccessException);
        var request = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build();
        var captured = new CameraCaptureSession.CaptureCallback() {};
        // 1 comes from the shadowed session, and 2 comes from Bursts, one per request.
        assertEquals(1, session.setRepeating(request, direct, captured));
        assertEquals(2, session.captureBurst(new ArrayList<>(List.of(request, request)), direct, captured));

        var availability = new CameraAvailability() {
            public void onCameraAvailable(String cameraId) { events.add(cameraId); }
        };
        cameras.registerAvailability(direct, availability);
        // Registering the same callback twice still reports camera "1" only once, and camera "0",
        // which already existed, is not reported.
        cameras.registerAvailability(direct, availability);
        shadowOf(manager).addCamera("1", characteristics);
        assertEquals(List.of("1"), events.subList(2, events.size()));
        cameras.unregisterAvailability(availability);
        // A single unregister leaves no wrappers behind.
        assertTrue(config.wrappers.isEmpty());

        var surfaces = new ScanHandler(context, null, Set.of("0", "1"));
        // 4000x3000 is the YUV size the map lists, and it maps to YUV_MAXIMUM. An id outside the
        // set returns null here, but stream specs for that id throw.
        assertEquals("YUV_MAXIMUM", surfaces.transformSurfaceConfig(0, "0", ImageFormat.YUV_420_888, new Size(4000, 3000)).toString());
        assertNull(surfaces.transformSurfaceConfig(0, "9", ImageFormat.YUV_420_888, new Size(4000, 3000)));
        assertThrows(IllegalArgumentException.class, () -> surfaces.getSuggestedStreamSpecs(0, "9", List.of(), Map.of("a", List.of()), false, false));
        var specs = surfaces.getSuggestedStreamSpecs(0, "1", List.of(),
                Map.of("preview", List.of(new Size(3840, 2160), new Size(1920, 1080))), false, false);
        // Of the two preview candidates, only 1920x1080 is in the map, and it is the one chosen.
        assertEquals(new Size(1920, 1080), ((Map) specs.first).get("preview"));

        var camera = new Camera2CameraImpl();
        var open = new CaptureSession();
        var done = new CaptureSession();
        camera.releasedCaptureSessions.addAll(List.of(open, done));
        camera.state = 2;
        camera.cameraDevice = device;
        new ScanHandler(7, done, camera).onSuccess(null);
        assertEquals(device, camera.cameraDevice);
        new ScanHandler(7, open, camera).onSuccess(null);
        // State 2 and both released sessions are set by hand. The first onSuccess leaves
        // cameraDevice in place, and the second, for the other released session, clears it.
        assertNull(camera.cameraDevice);
    }

    @Test
    public void cancelsScheduledTaskAndPostsFontResults() throws Exception {
        var task = new m1.o_2(Executors.newSingleThreadScheduledExecutor(), () -> events.add("ran"), 50);
        var cancel = new ScanHandler(0, task, null);
        cancel.cancel();
        // A second cancel does not throw. Afterwards task.c reads true and task.b reports
        // cancelled, and "ran" never reaches events.
        cancel.cancel();
        assertTrue(task.c.get() && task.b.isCancelled());

        var results = new ScanHandler(0, new FontsContractCompat.FontRequestCallback() {
            public void onTypefaceRetrieved(Typeface typeface) { events.add(typeface); }
            public void onTypefaceRequestFailed(int reason) { events.add(reason); }
        }, main);
        results.onResult(new TypefaceResult(Typeface.DEFAULT, 0));
        // A result with a typeface goes to onTypefaceRetrieved, and one with null goes to
        // onTypefaceRequestFailed with its code 3.
        results.onResult(new TypefaceResult(null, 3));
        // Nothing is delivered until the main looper runs the posted callbacks, which then arrive
        // in call order.
        assertTrue(events.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(Typeface.DEFAULT, 3), events);
    }
}
