package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import androidx.core.graphics.Insets;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
public class ScanHandlerTest {

    static byte[] qrPng(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        var image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        var out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    static String call(T7.f_2 messenger, String method, String key, Object value) throws Exception {
        var reply = messenger.send("com.sample_dev/r_scan", new T7.o_2(method, Map.of(key, value)));
        for (int i = 0; reply.a == null && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.a + " " + reply.b;
    }

    @Test
    public void scansQrCodesFromPathUrlAndMemory() throws Exception {
        var messenger = new T7.f_2();
        var views = new io.flutter.plugin.platform.n_2();
        new ScanHandler(Robolectric.buildActivity(Activity.class).get(), messenger, new C.l_2(), new o_2(),
                new io.flutter.embedding.engine.renderer.l_2(), views);
        assertTrue(views.a.containsKey("com.sample_dev/r_scan_view"));
        var png = qrPng("applicant-42");
        var file = File.createTempFile("qr-code", ".png");
        Files.write(file.toPath(), png);
        assertEquals("success applicant-42", call(messenger, "scanImagePath", "path", file.getPath()));
        assertEquals("success applicant-42", call(messenger, "scanImageUrl", "url", file.toURI().toString()));
        assertEquals("success applicant-42", call(messenger, "scanImageMemory", "uint8list", png));
        assertEquals("success ", call(messenger, "scanImagePath", "path", "/no/such.png"));
        assertEquals("error 1001", call(messenger, "scanImagePath", "url", "x"));
        assertEquals("error 1002", call(messenger, "scanImageUrl", "path", "x"));
        assertEquals("error 1003", call(messenger, "scanImageMemory", "path", "x"));
        assertEquals("notImplemented null", call(messenger, "flash", "path", "x"));
    }

    @Test
    public void polynomialAndBitMatrixGeometry() throws Exception {
        var field = new v6.a_2(0x011D, 256);
        var poly = new ScanHandler(field, new int[]{0, 0, 5, 1});
        assertEquals("a^50x + 1", poly.toString());
        assertEquals(4, poly.evaluate(1));
        assertEquals(11, poly.evaluate(2));
        assertEquals("[1, 7, 5]", java.util.Arrays.toString((int[]) new ScanHandler(field, new int[]{1, 2, 3})
                .flush(new ScanHandler(field, new int[]{5, 6})).second));
        assertEquals("a^51x + a", poly.scale(2).toString());
        assertEquals("0", poly.flush(poly).toString());

        var matrix = new BitMatrix(20, 20);
        matrix.setRegion(5, 0, 5, 20);
        var image = new ScanHandler(new t6.b_2(matrix));
        assertEquals(2, image.countTransitions(new p6.m_2(0, 0), new p6.m_2(19, 3)));
        assertTrue(image.isInBounds(new p6.m_2(0, 1)));
        assertFalse(image.isInBounds(new p6.m_2(20, 1)));
        var p = ScanHandler.interpolatePoint(new p6.m_2(0, 0), new p6.m_2(10, 20), 4);
        assertEquals(2f, p.a, 0f);
        assertEquals(4f, p.b, 0f);
        assertEquals(9f, ScanHandler.offsetPoint(new p6.m_2(3, 8), 5, 5).b, 0f);
        assertThrows(NotFoundException.class, () -> new ScanHandler(new t6.b_2(new BitMatrix(4, 4))));

        var audio = new v1.W_2();
        var outputs = new ScanHandler(0, new int[]{1, 2}, new v1.W_2[]{new v1.W_2(), audio});
        assertEquals(audio, outputs.trackOutput(2));
        assertTrue(outputs.trackOutput(3) instanceof D1.p_2);
        assertEquals("Bounds{lower=Insets{left=1, top=2, right=3, bottom=4} upper=Insets{left=0, top=0, right=0, bottom=0}}",
                new ScanHandler(12, Insets.of(1, 2, 3, 4), Insets.NONE).toString());
    }

    @Test
    public void opensCameraConfiguresSessionAndClosesWhenSessionsAreDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        var characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
                StreamConfigurationMapBuilder.newBuilder().addOutputSize(new Size(1920, 1080))
                        .addOutputSize(ImageFormat.YUV_420_888, new Size(4000, 3000)).build());
        var manager = context.getSystemService(CameraManager.class);
        shadowOf(manager).addCamera("0", characteristics);
        Executor direct = Runnable::run;
        var handler = new Handler(Looper.getMainLooper());
        var config = new z.t_2(handler);
        var cameras = new ScanHandler(context, config);
        var events = new ArrayList<Object>();
        cameras.openCamera2("0", direct, new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) { events.add(camera); }
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {}
        });
        shadowOf(Looper.getMainLooper()).idle();
        var device = (CameraDevice) events.get(0);
        var surface = new Surface(new SurfaceTexture(0));
        new ScanHandler(device, new z.m_2(handler)).createSession(new A.x_2(new A.w_2(0,
                List.of(new A.k_2(surface, null)), direct, new CameraCaptureSession.StateCallback() {
                    public void onConfigured(CameraCaptureSession session) { events.add(session); }
                    public void onConfigureFailed(CameraCaptureSession session) {}
                }, null)));
        shadowOf(Looper.getMainLooper()).idle();
        var session = new ScanHandler((CameraCaptureSession) events.get(1), new z.g_2(handler));
        assertEquals(1, session.setRepeating(device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).build(),
                direct, new CameraCaptureSession.CaptureCallback() {}));

        var availability = new y.u_2() {
            public void onCameraAvailable(String cameraId) { events.add(cameraId); }
        };
        cameras.registerAvailability(direct, availability);
        cameras.registerAvailability(direct, availability);
        shadowOf(manager).addCamera("1", characteristics);
        assertEquals("1", events.get(events.size() - 1));
        assertEquals(1, config.a.size());
        cameras.unregisterAvailability(availability);
        assertTrue(config.a.isEmpty());

        var surfaces = new ScanHandler(context, null, Set.of("0", "1"));
        assertEquals("YUV_MAXIMUM", surfaces.transformSurfaceConfig(0, "0", ImageFormat.YUV_420_888, new Size(4000, 3000)).toString());
        assertNull(surfaces.transformSurfaceConfig(0, "9", ImageFormat.JPEG, new Size(4000, 3000)));
        var specs = surfaces.getSuggestedStreamSpecs(0, "1", List.of(),
                Map.of("preview", List.of(new Size(3840, 2160), new Size(1920, 1080))), false, false);
        assertEquals(new Size(1920, 1080), ((Map) specs.first).get("preview"));

        var camera = new y.B_2();
        var open = new y.o0_2();
        var done = new y.o0_2();
        camera.p.addAll(List.of(open, done));
        camera.L = 1;
        camera.j = device;
        new ScanHandler(7, done, camera).onSuccess(null);
        assertEquals(device, camera.j);
        new ScanHandler(7, open, camera).onSuccess(null);
        assertNull(camera.j);
    }
}
