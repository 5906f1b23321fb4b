package example;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.metrics.TrackChangeEvent;
import android.os.Handler;
import android.os.Looper;
import android.util.Range;
import android.view.MotionEvent;
import android.view.RoundedCorner;
import android.view.Surface;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;
import app.cache.IndexedCache;
import app.camera.ScanHandler;
import app.camera.buffer.MediaSpec;
import app.camera.buffer.VideoEncoderInfo;
import app.location.LocationHardware;
import app.media.codec.ChunkQueue;
import app.media.codec.DispatchRunnable;
import app.media.codec.EventPoster2;
import app.permission.media.MediaPermissionChecker;
import app.ui.animation.AnimatorCallbackDispatcher;
import builders.MediaBuilderUtils;
import camera.support.FlashQuirkState;
import camera.support.LegacyFpsRangeHolder;
import camera.support.ResultMapper;
import camera.support.SurfaceOffloadConfig;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import helpers.SynchronizedQueue;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import requests.PermissionRequest;
import views.AnimationCallback;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's example, run by `mvn -B -Pexample test` with Robolectric as its host; it prints what each job gives. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        var cache = new IndexedCache();
        cache.put("applicant", "a-1");
        cache.put("document", "d-1");
        cache.put("selfie", "s-1");
        Iterator it = cache.iterator();
        System.out.println("cache: " + cache + ", first " + it.next());
        cache.removeNode("document");
        System.out.println("cache after removing document: " + cache + ", iterator goes on at " + it.next());

        var track = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        MediaBuilderUtils.applySampleMimeType(track, "video/avc");
        MediaBuilderUtils.applyWidth(track, 1280);
        MediaBuilderUtils.applyHeight(track, 720);
        System.out.println("track change: " + track.build());
        var insets = new WindowInsets.Builder()
                .setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 24, 24, 24))
                .build();
        System.out.println("corners: top left " + MediaBuilderUtils.getTopLeftCorner(insets)
                + ", top right " + MediaBuilderUtils.getTopRightCorner(insets));
        var notification = new Notification.Builder(context, "sns");
        MediaBuilderUtils.applyForegroundServiceBehavior(notification);
        System.out.println("notification shown at once: " + notification.build().shouldShowForegroundImmediately());

        var locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("location on: " + LocationHardware.isLocationEnabled(locations)
                + ", GNSS hardware " + LocationHardware.getHardwareModelName(locations)
                + " (" + LocationHardware.getHardwareYear(locations) + ")");
    }

    @Test
    public void playerEventsAndAnalytics() {
        var chunks = new SynchronizedQueue();
        chunks.add("chunk 1");
        chunks.add("chunk 2");
        System.out.println("latest chunk: " + ChunkQueue.takeLatest(chunks) + ", left " + chunks.size());

        var player = new f1.B_2(new g1.d_2());
        player.s.addListener((time, id, call) -> System.out.println("player event " + id + " " + call));
        new DispatchRunnable(new EventPoster2(null, new f1.y_2(player), 0), new Y0.n_2(), null, 0).run();
        new DispatchRunnable(new f1.W_2(player), android.util.Pair.create(0, new v1.A_2("p0")), new java.io.IOException("load"), 25).run();
        var result = new H4.i_2();
        new DispatchRunnable(new m8.k_2(new com.google.firebase.analytics.FirebaseAnalytics(
                new com.google.android.gms.internal.measurement.q0_2())), "user-1", result, 28).run();
        System.out.println("analytics user id handed on, result complete: " + result.complete + ", error " + result.error);
        var call = new ma.m_2(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:9/").build()));
        call.cancel();
        new DispatchRunnable(new j2.x_2(call), new ma.f_2() {
            public void onResponse(okhttp3.Call c, okhttp3.Response r) { System.out.println("response " + r.code()); }
            public void onFailure(okhttp3.Call c, java.io.IOException e) { System.out.println("cancelled call: " + e.getMessage()); }
        }, null, 29).run();
    }

    @Test
    public void animationAndPermissions() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var parent = new FrameLayout(activity);
        var card = new View(activity);
        parent.addView(card, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        var swipe = new SwipeDismissBehavior();
        swipe.listener = v -> System.out.println("swipe: dismissed at left " + v.getLeft() + ", alpha " + v.getAlpha());
        int[][] touches = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}};
        for (int i = 0; i < touches.length; i++) {
            swipe.onTouchEvent(parent, MotionEvent.obtain(0, i * 1000L, touches[i][0], touches[i][1], 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        var fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addListener(new AnimatorCallbackDispatcher(new AnimationCallback() {
            public void onStart() { System.out.println("animator: start"); }
            public void onEnd() { System.out.println("animator: end"); }
            public void onCancel() { System.out.println("animator: cancel"); }
        }, card));
        fade.start();
        fade.cancel();

        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        var media = new MediaPermissionChecker(2);
        System.out.println("media permissions: images " + media.checkPermissionStatus(activity.getApplication(), 1)
                + ", audio " + media.checkPermissionStatus(activity.getApplication(), 4));
        media.requestStoragePermissions(new PermissionRequest(activity, () -> System.out.println("media permissions: granted")), activity, 1, false);
        media.requestStoragePermissions(new PermissionRequest(activity, null), activity, 4, true);
        var asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("media permissions: asked " + Arrays.toString(asked.requestedPermissions) + " with code " + asked.requestCode);
    }

    @Test
    public void qrScanAndCamera2() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        var messenger = new T7.f_2();
        new ScanHandler(Robolectric.buildActivity(Activity.class).get(), messenger, new C.l_2(), new app.camera.o_2(),
                new io.flutter.embedding.engine.renderer.l_2(), new io.flutter.plugin.platform.n_2());
        var bits = new QRCodeWriter().encode("applicant a-1", BarcodeFormat.QR_CODE, 120, 120);
        var bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 120 * 120; i++) {
            bitmap.setPixel(i % 120, i / 120, bits.get(i % 120, i / 120) ? Color.BLACK : Color.WHITE);
        }
        var png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        var reply = messenger.send("com.sample_dev/r_scan", new T7.o_2("scanImageMemory", Map.of("uint8list", png.toByteArray())));
        while (reply.a == null) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        System.out.println("r_scan scanImageMemory: " + reply.a + " \"" + reply.b + "\"");

        var poly = new ScanHandler(new v6.a_2(0x011D, 256), new int[]{0, 0, 5, 1});
        System.out.println("GF(256) polynomial " + poly + ", at 2: " + poly.evaluate(2) + ", times 2: " + poly.scale(2));

        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        var main = new Handler(Looper.getMainLooper());
        var opened = new CameraDevice[1];
        new ScanHandler(context, new z.t_2(main)).openCamera2("0", Runnable::run, new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) { opened[0] = camera; }
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {}
        });
        ShadowLooper.idleMainLooper();
        var outputs = List.of(new A.k_2(new Surface(new SurfaceTexture(0)), null));
        new ScanHandler(opened[0], new z.m_2(main)).createSession(new A.x_2(new A.w_2(0, outputs, Runnable::run,
                new CameraCaptureSession.StateCallback() {
                    public void onConfigured(CameraCaptureSession session) {
                        System.out.println("camera2: camera " + opened[0].getId() + " opened, capture session configured");
                    }
                    public void onConfigureFailed(CameraCaptureSession session) {}
                }, null)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bufferProviderAndCameraSupport() {
        var level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("example.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).build()).build());
        var encoder = (VideoEncoderInfo) new ResultMapper(1).apply(new MediaSpec("video/avc", 1280, 720));
        System.out.println("encoder for 720p AVC: " + encoder.name + ", widths " + encoder.capabilities.getSupportedWidths()
                + "; any true in [false, true]: " + new ResultMapper(6).apply(List.of(false, true)));
        var quirks = new Quirks(List.of(new AutoFlashUnderExposedQuirk(), new AeFpsRangeLegacyQuirk(new Range<>(15, 30))));
        System.out.println("under-exposed flash quirk: " + new FlashQuirkState(quirks, 1).hasFlashQuirk
                + ", legacy AE FPS range " + new LegacyFpsRangeHolder(quirks).fpsRange);
        var offload = new SurfaceOffloadConfig();
        offload.secondaryAttributeA = true;
        System.out.println("offload without primary: " + assertThrows(IllegalStateException.class, offload::build).getMessage());
        var surface = new DeferrableSurface();
        offload.closeSurfaces(List.of(surface));
        System.out.println("surface closed: " + surface.closed);
    }
}
