/*
 * Exercises an identity-verification SDK and its media, camera, analytics and Flutter bridge code
 * on a Robolectric-hosted JVM, with one JUnit test per area. Most steps print what they yield
 * instead of asserting it. Each test builds its collaborators directly and drives them through
 * numbered Runnable cases, method-channel messages or launched activities. It pumps the main
 * Looper so that posted work runs before results are read. Tests that touch data or screens start
 * a local VerificationServer and point a ServiceLocator at its base URL before any activity is
 * built. The helpers idleUntil, views, shown, await and mrtdRead at the end are shared by those
 * tests.
 */
package example;

import analytics.AnalyticsCollector;
import analytics.ListenerInvocation;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.SensorManager;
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
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.camera.camera2.internal.compat.CameraDeviceCompatParams;
import androidx.camera.camera2.internal.compat.CameraManagerCompatParams;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.SessionConfigurationCompatImpl;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;
import androidx.camera.video.Recorder;
import androidx.camera.video.RecorderSurfaceListener;
import androidx.camera.video.internal.AudioBufferProvider;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStreamOwner;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.camera.video.internal.encoder.EncoderImpl;
import app.cache.IndexedCache;
import app.camera.ScanHandler;
import app.camera.buffer.BufferProvider;
import app.camera.buffer.BufferProviderConfig;
import app.camera.buffer.CodecInputBuffer;
import app.camera.buffer.MediaSpec;
import app.camera.buffer.VideoEncoderInfo;
import app.cleanup.CacheClearTask;
import app.cleanup.CacheOwner;
import app.location.LocationHardware;
import app.media.codec.AnalyticsTask;
import app.media.codec.ChunkQueue;
import app.media.codec.DispatchRunnable;
import app.media.codec.EventPoster2;
import app.media.codec.EventPoster;
import app.media.codec.StatsReporter;
import app.permission.media.MediaPermissionChecker;
import app.ui.animation.AnimatorCallbackDispatcher;
import builders.MediaBuilderUtils;
import camera.support.FlashQuirkState;
import camera.support.KeyEventHandler;
import camera.support.LegacyFpsRangeHolder;
import camera.support.MultiTaskHandler;
import camera.support.ResultMapper;
import camera.support.SurfaceOffloadConfig;
import camera.support.TaggedJoiner;
import camerax.CameraRequest;
import channel.RecordedResult;

import chip.Chip;
import chip.ChipTag;
import com.bumptech.glide.Glide;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.collect.ImmutableList;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrevan.idensic.mobile.sdk.plugin.IdensicMobileSdkPlugin;
import com.ixrevan.sns.R;
import com.ixrevan.sns.core.data.model.SNSTrackEvents;
import com.ixrevan.sns.core.presentation.SNSAppActivity;
import com.ixrevan.sns.internal.core.common.SNS;
import com.ixrevan.sns.internal.core.domain.ServiceLocator;
import com.ixrevan.sns.internal.features.data.model.common.AppConfig;
import com.ixrevan.sns.internal.features.data.model.common.Applicant;
import com.ixrevan.sns.internal.features.data.model.common.Document;
import com.ixrevan.sns.internal.features.data.model.common.DocumentType;
import com.ixrevan.sns.internal.features.data.model.common.IdentitySide;
import com.ixrevan.sns.internal.features.data.model.common.KinegramMRTDDocument;
import com.ixrevan.sns.internal.features.data.model.common.MRTDDocument;
import com.ixrevan.sns.internal.features.data.model.common.MRTDError;
import com.ixrevan.sns.internal.features.data.model.common.PoaStepSettings;
import com.ixrevan.sns.internal.features.data.model.common.StandardMRTDDocument;
import com.ixrevan.sns.internal.features.data.model.common.remote.AgreementRequest;
import com.ixrevan.sns.internal.features.data.model.common.remote.BaseResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.CustomField;
import com.ixrevan.sns.internal.features.data.model.common.remote.DocumentUploadResponse;
import com.ixrevan.sns.internal.features.data.model.common.remote.IdentifierConfirmationRequest;
import com.ixrevan.sns.internal.features.data.model.common.remote.response.IdentifierConfirmationResponse;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DataKeeper;
import com.ixrevan.sns.internal.features.presentation.esign.SNSMobileSDKBuilder;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.EKycSourcesResolver;
import com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.SNSEidMainFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.PreviewPhotoFragment;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.SNSMRTDReadFragment;
import completion.ResultCallback;
import config.OutputConfig;
import encoder.CodecCallback;
import encoder.EncoderCore;
import encoder.EncoderListener;
import eventstore.EventStore;
import helpers.SynchronizedQueue;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.renderer.FlutterRenderer;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformViewRegistryImpl;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import media.Format;

import methods.MethodInfo;
import metrics.ClientMetrics;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import player.ComponentListener;
import player.DecoderCounterSet;
import player.MediaPeriodQueue;
import player.MediaSourceEventForwarder;
import player.PlayerCore;

import plugin.AnalyticsPlugin;
import requests.PermissionRequest;
import rscan.CameraRequestState;

import seek.StreamMetadata;
import sensors.SensorStreams;
import server.VerificationServer;
import source.PeriodKey;

import views.AnimationCallback;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

/** The SDK's example, run by `mvn -B -Pexample test` with Robolectric as its host; it prints what each job gives. */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {

    /**
     * Covers small helpers: an indexed cache with a live iterator, track-event and window-inset
     * builder helpers, notification foreground behavior and location hardware queries, printing
     * each result.
     */
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        var cache = new IndexedCache();
        cache.put("applicant", "a-1");
        cache.put("document", "d-1");
        cache.put("selfie", "s-1");
        // The iterator is created and advanced once before removeNode runs, so the second next()
        // shows how an iterator in progress continues after a key is removed under it.
        Iterator it = cache.iterator();
        System.out.println("cache: " + cache + ", first " + it.next());
        cache.removeNode("document");
        System.out.println("cache after removing document: " + cache + ", iterator goes on at " + it.next());

        // TrackChangeEvent.Builder takes the track type up front; the helpers then set mime type,
        // width and height, and build() gives the event whose string form is printed.
        var track = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        MediaBuilderUtils.applySampleMimeType(track, "video/avc");
        MediaBuilderUtils.applyWidth(track, 1280);
        MediaBuilderUtils.applyHeight(track, 720);
        System.out.println("track change: " + track.build());
        // Only the top-left corner is set, so the top-right lookup shows what the helper returns
        // for a corner the insets do not carry.
        var insets = new WindowInsets.Builder()
                .setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 24, 24, 24))
                .build();
        System.out.println("corners: top left " + MediaBuilderUtils.getTopLeftCorner(insets)
                + ", top right " + MediaBuilderUtils.getTopRightCorner(insets));
        // The effect of applyForegroundServiceBehavior is read back only through
        // shouldShowForegroundImmediately() on the built notification.
        var notification = new Notification.Builder(context, "sns");
        MediaBuilderUtils.applyForegroundServiceBehavior(notification);
        System.out.println("notification shown at once: " + notification.build().shouldShowForegroundImmediately());

        // The three LocationHardware queries all run against the LocationManager that Robolectric
        // provides for the application context, with no location state set up by the test.
        var locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        System.out.println("location on: " + LocationHardware.isLocationEnabled(locations)
                + ", GNSS hardware " + LocationHardware.getHardwareModelName(locations)
                + " (" + LocationHardware.getHardwareYear(locations) + ")");
    }

    /**
     * Drives the player's analytics through DispatchRunnable, EventPoster, StatsReporter and
     * AnalyticsTask, then checks an analytics plugin, a synchronized queue helper and the hand-off
     * of an HTTP callback.
     */
    @Test
    public void playerEventsAndAnalytics() {
        var player = new PlayerCore(new AnalyticsCollector());
        var reading = new PeriodKey("p0");
        // The listener compares time.periodId with reading by identity (==), so only that exact
        // PeriodKey instance gets the period suffix; a separate new PeriodKey("p0"), as used
        // further down, would not match even with equal text.
        player.analyticsCollector.addListener((time, id, call) -> System.out.println("player event " + id + " "
                + (call instanceof ListenerInvocation ? call : call.getClass().getSimpleName())
                + (time.periodId == reading ? " at reading period " + reading.periodUid : "")));
        // The raw builder is handed over unbuilt, holding the reading period as its only entry;
        // the trailing 24 is the case that DispatchRunnable runs.
        var periods = ImmutableList.builder();
        periods.add(reading);
        new DispatchRunnable(new MediaPeriodQueue(player.analyticsCollector), periods, reading, 24).run();
        // EventPoster2 posts to the main Looper's Handler, so what it dispatches stays queued
        // until the idle() call below runs it on the player's ComponentListener.
        var poster = new EventPoster2(new Handler(Looper.getMainLooper()), new ComponentListener(player), 0);
        new EventPoster(poster, "video/avc decoder", 12, 1000, 0).run();
        new StatsReporter(poster, 3, 40L).run();
        // videoOutput is set to the same value that is passed to AnalyticsTask next, so the
        // player's current output and the reported one are equal.
        player.videoOutput = "surface";
        new AnalyticsTask(poster, "surface", 33L).run();
        poster.dispatch(new DecoderCounterSet());
        poster.postFormat(new media.FrameSize(1280, 720));
        // Runs every message queued on the main Looper; without it the posted format would not yet
        // have reached the player when frameSize is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("player frame size: " + player.frameSize.width + "x" + player.frameSize.height);

        // The ResultCallback's onSuccess reads the session timeout back from the analytics
        // instance, so the printout shows whether the value passed to AnalyticsTask arrived there.
        var plugin = new AnalyticsPlugin(new FirebaseAnalytics(new q0_2()));
        new AnalyticsTask(plugin, 1800000L, new ResultCallback() {
            public void onSuccess(Object result) {
                System.out.println("analytics session timeout set: " + plugin.analytics.a.sessionTimeout);
            }
            public void onError(Exception error) {
                System.out.println("analytics error: " + error);
            }
        }).run();

        // takeLatest gets a queue of two chunks; the printed count of what is left shows how many
        // entries it removed besides the one it returned.
        var chunks = new SynchronizedQueue();
        chunks.add("chunk 1");
        chunks.add("chunk 2");
        System.out.println("latest chunk: " + ChunkQueue.takeLatest(chunks) + ", left " + chunks.size());

        // EventPoster2 gets a null Handler here, so this case runs with no posting target at all.
        new DispatchRunnable(new EventPoster2(null, new ComponentListener(player), 0), new Format(), null, 0).run();
        // Case 25 hands the media source forwarder a pair of an int and a PeriodKey together with
        // an IOException as the load error.
        new DispatchRunnable(new MediaSourceEventForwarder(player), android.util.Pair.create(0, new PeriodKey("p0")), new IOException("load"), 25).run();
        var result = new H4.i_2();
        // Case 28 gets the user id and a result object; complete and error are read straight after
        // run(), so the printout reflects only what the case finished synchronously.
        new DispatchRunnable(new AnalyticsPlugin(new FirebaseAnalytics(new q0_2())), "user-1", result, 28).run();
        System.out.println("analytics user id handed on, result complete: " + result.complete + ", error " + result.error);
        // cancel() runs before the call reaches case 29; with OkHttp a later enqueue or execute of
        // a cancelled call fails with an IOException instead of reaching a server, and onFailure
        // prints its message.
        var call = new ma.m_2(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url("http://127.0.0.1:9/").build()));
        call.cancel();
        new DispatchRunnable(new j2.x_2(call), new ma.f_2() {
            public void onResponse(okhttp3.Call c, okhttp3.Response r) { System.out.println("response " + r.code()); }
            public void onFailure(okhttp3.Call c, IOException e) { System.out.println("cancelled call: " + e.getMessage()); }
        }, null, 29).run();
    }

    /**
     * Checks swipe-to-dismiss on a laid-out view, animator callbacks through a dispatcher, and
     * media permission checks and requests against Robolectric's permission shadows.
     */
    @Test
    public void animationAndPermissions() {
        // setup() moves the activity through create, start and resume, so it has a window for
        // setContentView.
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var parent = new FrameLayout(activity);
        var card = new View(activity);
        // The card gets a fixed 300 by 100 size so its left edge and width are known when the
        // swipe moves it.
        parent.addView(card, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(parent);
        // Layout runs only when the main Looper processes its pending traversal; before that the
        // card's bounds are all zero.
        shadowOf(Looper.getMainLooper()).idle();
        var swipe = new SwipeDismissBehavior();
        swipe.listener = v -> System.out.println("swipe: dismissed at left " + v.getLeft() + ", alpha " + v.getAlpha());
        // Each row is an action and its x coordinate, with y fixed at 10: the move goes from x 10
        // to x 200, a 190-pixel drag to the right, and the event times from i * 1000 are 0, 1000
        // and 2000 ms.
        int[][] touches = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}};
        for (int i = 0; i < touches.length; i++) {
            swipe.onTouchEvent(parent, MotionEvent.obtain(0, i * 1000L, touches[i][0], touches[i][1], 10, 0));
        }
        // Advances the main Looper clock by one second so any settle animation and the dismiss
        // listener can run before the test moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The animator is started and cancelled at once; under Android's Animator contract
        // cancel() reports onAnimationCancel and then onAnimationEnd to its listeners, which the
        // dispatcher forwards to the callback.
        var fade = ValueAnimator.ofFloat(0f, 1f);
        fade.addListener(new AnimatorCallbackDispatcher(new AnimationCallback() {
            public void onStart() { System.out.println("animator: start"); }
            public void onEnd() { System.out.println("animator: end"); }
            public void onCancel() { System.out.println("animator: cancel"); }
        }, card));
        fade.start();
        fade.cancel();

        // Only the two media read permissions are granted, so the check for type 1 (printed as
        // images) can pass while type 4 (printed as audio) shows the ungranted result.
        shadowOf(activity.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");
        var media = new MediaPermissionChecker(2);
        System.out.println("media permissions: images " + media.checkPermissionStatus(activity.getApplication(), 1)
                + ", audio " + media.checkPermissionStatus(activity.getApplication(), 4));
        // The first request carries a callback for the granted case, and the second passes null
        // with the true flag. getLastRequestedPermission returns only the latest request, so the
        // printed permissions and code belong to the last of these that actually asked.
        media.requestStoragePermissions(new PermissionRequest(activity, () -> System.out.println("media permissions: granted")), activity, 1, false);
        media.requestStoragePermissions(new PermissionRequest(activity, null), activity, 4, true);
        var asked = shadowOf(activity).getLastRequestedPermission();
        System.out.println("media permissions: asked " + Arrays.toString(asked.requestedPermissions) + " with code " + asked.requestCode);
    }

    /**
     * Sends a generated QR code image through the scan method channel, prints a ScanHandler
     * polynomial, and opens a shadow camera and capture session through the camera2 compat
     * wrappers.
     */
    @Test
    public void qrScanAndCamera2() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        var messenger = new BinaryMessenger();
        // The handler is not kept in a variable; the send below reaches it only through what its
        // constructor registers on the messenger.
        new ScanHandler(Robolectric.buildActivity(Activity.class).get(), messenger, new CameraRequestState(), new app.camera.PluginBinding(),
                new FlutterRenderer(), new PlatformViewRegistryImpl());
        // ZXing encodes the text into a 120 by 120 BitMatrix, which is then painted pixel by pixel
        // onto an ARGB bitmap.
        var bits = new QRCodeWriter().encode("applicant a-1", BarcodeFormat.QR_CODE, 120, 120);
        var bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        // One loop index covers the whole square, with x = i % 120 and y = i / 120: i = 121 paints
        // pixel (1, 1) and i = 14399 paints (119, 119).
        for (int i = 0; i < 120 * 120; i++) {
            bitmap.setPixel(i % 120, i / 120, bits.get(i % 120, i / 120) ? Color.BLACK : Color.WHITE);
        }
        var png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 has no effect and the decoded pixels match the
        // matrix exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The image goes out as PNG bytes under the uint8list key of a scanImageMemory call, the
        // shape of call a Flutter caller would send.
        var reply = messenger.send("com.sample_dev/r_scan", new MethodCall("scanImageMemory", Map.of("uint8list", png.toByteArray())));
        // The reply can be completed asynchronously, so the Looper is pumped until an outcome
        // appears or idleUntil gives up.
        idleUntil(() -> reply.outcome != null);
        System.out.println("r_scan scanImageMemory: " + reply.outcome + " \"" + reply.value + "\"");

        // The int array is the coefficient list given to the polynomial; evaluate and scale
        // results are printed next to its own string form.
        var poly = new ScanHandler(new v6.a_2(0x011D, 256), new int[]{0, 0, 5, 1});
        System.out.println("GF(256) polynomial " + poly + ", at 2: " + poly.evaluate(2) + ", times 2: " + poly.scale(2));

        // Registers camera "0" with default characteristics so that CameraManager lists it;
        // without this openCamera2 would have no camera to open.
        shadowOf(context.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        var main = new Handler(Looper.getMainLooper());
        // A one-element array lets the anonymous callback store the opened device, because a local
        // variable it captures must be effectively final.
        var opened = new CameraDevice[1];
        // Runnable::run makes the camera callbacks run on the calling thread, while the compat
        // params carry the main Handler for callbacks posted through it.
        new ScanHandler(context, new CameraManagerCompatParams(main)).openCamera2("0", Runnable::run, new CameraDevice.StateCallback() {
            public void onOpened(CameraDevice camera) { opened[0] = camera; }
            public void onDisconnected(CameraDevice camera) {}
            public void onError(CameraDevice camera, int error) {}
        });
        // onOpened arrives only after the main Looper runs; reading opened[0] before this would
        // give null, and the session would be created on no device.
        ShadowLooper.idleMainLooper();
        // The session gets a single output: a Surface backed by a new SurfaceTexture.
        var outputs = List.of(new OutputConfigurationCompat(new Surface(new SurfaceTexture(0)), null));
        // Session type 0 is SessionConfiguration.SESSION_REGULAR; onConfigured prints only once
        // the Looper is idled below.
        new ScanHandler(opened[0], new CameraDeviceCompatParams(main)).createSession(new SessionConfigurationCompat(new SessionConfigurationCompatImpl(0, outputs, Runnable::run,
                new CameraCaptureSession.StateCallback() {
                    public void onConfigured(CameraCaptureSession session) {
                        System.out.println("camera2: camera " + opened[0].getId() + " opened, capture session configured");
                    }
                    public void onConfigureFailed(CameraCaptureSession session) {}
                }, null)));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Walks a BufferProvider through inactive, active, cancelled and completed fetches on a shadow
     * MediaCodec. It then covers encoder lookup, camera quirks, surface offload, recorder surface
     * requests, encoder and codec errors, and audio source cases.
     */
    @Test
    public void bufferProviderAndCameraSupport() throws Exception {
        var codec = android.media.MediaCodec.createEncoderByType("video/avc");
        // The config's executor posts onto the main Handler, so every provider step below takes
        // effect only after the Looper is idled.
        var config = new BufferProviderConfig(new EncoderCore("example"), new Handler(Looper.getMainLooper())::post, codec);
        var provider = new BufferProvider(config);
        // Runnable::run delivers state changes inline, so each print lands in order with the step
        // that causes it.
        provider.addObserver(Runnable::run, state -> System.out.println("buffer provider: " + state));
        // A fetch made before setActive(true) gives a future that fails once the Looper runs;
        // get() then wraps the failure in an ExecutionException, and the message of its cause is
        // printed.
        var refused = provider.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("fetch while inactive: " + assertThrows(ExecutionException.class, refused::get).getCause().getMessage());
        provider.setActive(true);
        // Both fetches are made while the codec is not yet started, so neither can get an input
        // buffer; after the first is cancelled, the printed queue size shows how many completers
        // the encoder still holds.
        var dropped = provider.fetchData();
        var fetch = provider.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        dropped.cancel(true);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("one of two waiting fetches cancelled: " + config.encoder.pendingCompleters.size() + " left in the encoder's queue");
        // Configuring and starting the codec as a 1280 by 720 AVC encoder makes input buffers
        // available, so the remaining fetch can complete at the next idle.
        codec.configure(MediaFormat.createVideoFormat("video/avc", 1280, 720), null, null, android.media.MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        shadowOf(Looper.getMainLooper()).idle();
        // get() returns at once because the idle above completed the future; the cast relies on
        // the provider handing out CodecInputBuffer instances.
        var buffer = (CodecInputBuffer) fetch.get();
        System.out.println("fetch while active: input buffer " + buffer.index + " of the running codec; held by the encoder: " + config.encoder.acquiredBuffers.contains(buffer));
        // cancel() returns the buffer without data; the second contains check shows whether the
        // encoder dropped it from its acquired set.
        buffer.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("after cancel, held by the encoder: " + config.encoder.acquiredBuffers.contains(buffer));
        // A fetch made after the first buffer went back prints the index it gets, showing which
        // input slot the codec hands out next.
        var next = provider.fetchData();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("next fetch after the first buffer is queued: input buffer " + ((CodecInputBuffer) next.get()).index);
        provider.setActive(false);

        // Adds a shadow encoder that offers AVC High profile at level 4.1, flexible YUV 420 input
        // and a 1920 by 1080 format, so a lookup for a 1280 by 720 AVC spec has exactly one
        // candidate.
        var level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("example.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).build()).build());
        // ResultMapper(1) turns a MediaSpec into a VideoEncoderInfo, and ResultMapper(6) turns a
        // list of booleans into the any-true result named in the print.
        var encoder = (VideoEncoderInfo) new ResultMapper(1).apply(new MediaSpec("video/avc", 1280, 720));
        System.out.println("encoder for 720p AVC: " + encoder.name + ", widths " + encoder.capabilities.getSupportedWidths()
                + "; any true in [false, true]: " + new ResultMapper(6).apply(List.of(false, true)));
        // Both quirks go into one Quirks set; FlashQuirkState and LegacyFpsRangeHolder each look
        // up their own quirk in it, and the 15 to 30 range is printed as read back.
        var quirks = new Quirks(List.of(new AutoFlashUnderExposedQuirk(), new AeFpsRangeLegacyQuirk(new Range<>(15, 30))));
        System.out.println("under-exposed flash quirk: " + new FlashQuirkState(quirks, 1).hasFlashQuirk
                + ", legacy AE FPS range " + new LegacyFpsRangeHolder(quirks).fpsRange);
        // With only secondaryAttributeA set, build() throws an IllegalStateException whose message
        // is printed; afterwards the config is used only for closeSurfaces.
        var offload = new SurfaceOffloadConfig();
        offload.secondaryAttributeA = true;
        System.out.println("offload without primary: " + assertThrows(IllegalStateException.class, offload::build).getMessage());
        var surface = new DeferrableSurface();
        offload.closeSurfaces(List.of(surface));
        System.out.println("surface closed: " + surface.closed);
        // Configure work for the recorder is collected here instead of being run, so the session
        // stays in its configuring state until forEach runs it below.
        var configuring = new ArrayList<Runnable>();
        // The encoder factory returns a plain string, which makes the session's encoder field easy
        // to print.
        var videoRecorder = new Recorder((executor, spec) -> "video encoder", configuring::add, Runnable::run);
        var request = new androidx.camera.core.SurfaceRequest(new android.util.Size(1280, 720));
        // Case 2 hands the surface request and the uptime timebase to the recorder; the session it
        // creates is saved for the identity check after the repeated request.
        new app.media.codec.DispatchRunnable(videoRecorder, request, androidx.camera.core.impl.Timebase.UPTIME, 2).run();
        var session = videoRecorder.videoEncoderSession;
        // The same request arrives again, now as case 3 through the surface listener, while the
        // configure work is still held back; the identity check tells whether a new session
        // replaced the first.
        new app.media.codec.DispatchRunnable(new RecorderSurfaceListener(videoRecorder), request, androidx.camera.core.impl.Timebase.UPTIME, 3).run();
        System.out.println("request repeated while the session configures (state " + session.state + "): session kept=" + (videoRecorder.videoEncoderSession == session));
        // Running the held-back work lets the session finish configuring, after which its encoder
        // and state are printed.
        configuring.forEach(Runnable::run);
        System.out.println("surface request configures: " + videoRecorder.videoEncoderSession.encoder + ", session state " + videoRecorder.videoEncoderSession.state);
        // This executor prints the DispatchRunnable case it receives before running it, so the
        // output shows which case carries an encoder error to the listener.
        var encoderCore = new EncoderCore("Encoder");
        encoderCore.callbackExecutor = task -> {
            System.out.println("encoder error posted as case " + ((app.media.codec.DispatchRunnable) task).caseId);
            task.run();
        };
        encoderCore.callback = new EncoderListener() {
            public void onOutputConfig(OutputConfig output) {}
            public void l(EncodeException error) { System.out.println("encoder listener heard: " + error.getMessage() + " (" + error.getCause() + ")"); }
            public void onEncodeStop() {}
        };
        // The CodecException is built through reflection from its constructor taking two ints and
        // a message, and that message is what the listener prints.
        var codecError = ReflectionHelpers.callConstructor(android.media.MediaCodec.CodecException.class,
                ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0), ClassParameter.from(String.class, "codec stalled"));
        // The state is set by hand to 2 before the error arrives; the CodecCallback executor
        // prints the TaskDispatcher type that carries the error onto the encoder.
        encoderCore.state = 2;
        new CodecCallback(encoderCore, task -> {
            System.out.println("codec error posted on the encoder's executor as TaskDispatcher " + ((app.media.codec.TaskDispatcher) task).type);
            task.run();
        }).onError(codec, codecError);
        // A second encoder, set to state 4, shares the first one's listener and executor, so
        // anything it reported would print the same way.
        var stopped = new EncoderImpl();
        stopped.callback = encoderCore.callback;
        stopped.callbackExecutor = encoderCore.callbackExecutor;
        stopped.e = codec;
        stopped.state = 4;
        // Case 9 with an empty list stops this encoder; the error sent afterwards is dropped,
        // which shows as no listener line between the two prints.
        new DispatchRunnable(stopped, List.of(), null, 9).run();
        new CodecCallback(stopped, Runnable::run).onError(codec, codecError);
        System.out.println("encoder stopped from STOPPING: state " + stopped.state + " (CONFIGURED); a codec error after it is dropped (nothing heard above)");
        // Case 16 runs with the audio input and the recorder callbacks, and case 13 with the
        // callbacks and an AudioSourceException; the error lambda and the printed amplitude show
        // what each did.
        var audioSource = new audio.AudioInput();
        audioSource.amplitude = 0.25;
        var recording = new recorder.RecorderCallbacks(error -> System.out.println("audio error: " + error), new camera.RecorderSession());
        new app.media.codec.TaskDispatcher(16, audioSource, recording).run();
        new app.media.codec.TaskDispatcher(13, recording, new audio.AudioSourceException("microphone denied")).run();
        System.out.println("recording amplitude: " + recording.recording.audioAmplitude);
        // Both streams are set to no-op lambdas so that no real audio is involved; case 8 with a
        // new Completer runs before the source's state is printed as released.
        var releasedSource = new AudioSource(Runnable::run);
        releasedSource.audioStream = releasedSource.fallbackStream = () -> {};
        new camera.support.MultiTaskHandler(8, releasedSource).attachCompleter(new concurrent.Completer());
        // Running case 5 on the released source must throw an AssertionError, whose message is
        // printed; assertThrows fails the test if nothing is thrown.
        System.out.println("released audio source (state " + releasedSource.state + ") refuses a recording callback: "
                + assertThrows(AssertionError.class, () -> new DispatchRunnable(releasedSource, (Executor) Runnable::run, null, 5).run()).getMessage());
        // Case 6 is checked by identity: the very same buffer provider and executor objects must
        // end up on the source.
        var audioBuffers = new AudioBufferProvider() {};
        Executor audioExecutor = Runnable::run;
        new DispatchRunnable(new AudioStreamOwner(releasedSource), audioBuffers, audioExecutor, 6).run();
        System.out.println("case 6 hands the audio source its buffer provider: " + (releasedSource.bufferProvider == audioBuffers)
                + ", and its executor: " + (releasedSource.bufferExecutor == audioExecutor));
    }

    /**
     * Calls the document and applicant repositories against a local VerificationServer: data
     * updates, image upload, download and delete, scan and MRTD reports, code confirmation,
     * agreement, PoA settings, a DataKeeper and event sending.
     */
    @Test
    public void dataLayer() throws Exception {
        // try-with-resources closes the server when the block ends, even on failure, so every
        // repository call must finish inside it.
        try (var server = new VerificationServer()) {
            var id = server.addApplicant("token");
            // The getters ending in $ plus a suffix are Kotlin internal members, whose JVM names
            // carry the module suffix, so Java has to call them by those names.
            var locator = new ServiceLocator(RuntimeEnvironment.getApplication(), server.getBaseUrl(), () -> "token", "session-1");
            var documents = locator.getDocumentRepository$sns_sdk();
            var remote = locator.getApplicantRepository$sns_sdk();
            // Each await runs one suspend repository call to completion on this thread, so calls
            // happen strictly in order and later ones can use earlier results.
            Applicant applicant = await((s, c) -> documents.updateDocumentInfo(id, "ann@example.org", null, List.of(new CustomField("ref", "7")), null, c));
            Applicant.Fields fields = await((s, c) -> documents.updateDocumentFields(id, Map.of("firstName", "Ann", "dob", "1990-01-02"), List.of(), c));
            System.out.println("applicant " + applicant.getId() + ": " + applicant.getEmail() + ", " + fields.getFirstName() + " born " + fields.getDob());
            var file = File.createTempFile("front", ".jpg");
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            // The front side is uploaded as a file and the back side as a stream with an explicit
            // DocumentType; their image ids drive the download and the delete that follow.
            DocumentUploadResponse front = await((s, c) -> documents.uploadDocumentFile(id, "DE", file, "PASSPORT", IdentitySide.Front, Map.of(), null, c));
            DocumentUploadResponse back = await((s, c) -> documents.uploadDocumentStream(id, "DE", new ByteArrayInputStream(new byte[] {4, 5}), "PASSPORT", IdentitySide.Back, Map.of(), new DocumentType("IDENTITY"), c));
            // downloadImage declares IOException, which the Function2 lambda cannot throw, so it
            // is wrapped in an UncheckedIOException that runBlocking rethrows.
            byte[] image = await((s, c) -> {
                try {
                    return remote.downloadImage(id, front.getImageId(), c);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            });
            await((s, c) -> documents.deleteDocumentImage(id, back.getImageId(), c));
            System.out.println("images " + front.getImageId() + " and " + back.getImageId() + " uploaded, first downloaded with " + image.length + " bytes, second deleted");
            // The scan reports take the image id as text, so the numeric id is converted once and
            // shared by the three calls.
            var imageId = String.valueOf(front.getImageId());
            BaseResponse scan = await((s, c) -> documents.submitDocumentScan(imageId, "DE", "PASSPORT", List.of("dg1"), c));
            await((s, c) -> documents.submitMrtdError(imageId, null, "PASSPORT", MRTDError.UserCanceled, c));
            await((s, c) -> documents.submitKinegramSession(imageId, null, "PASSPORT", "session-7", c));
            System.out.println("scan status " + scan.getStatus() + ", server holds " + server.getScans());
            // The code is requested, read back from the server with sentCode, and verified against
            // the request id, as a user would do after reading it.
            IdentifierConfirmationResponse request = await((s, c) -> remote.requestApplicantCode(id, new IdentifierConfirmationRequest("email", "ann@example.org"), c));
            IdentifierConfirmationResponse verified = await((s, c) -> remote.verifyCode(id, request.getId(), server.sentCode("ann@example.org"), c));
            Applicant agreed = await((s, c) -> remote.acceptApplicantAgreement(id, new AgreementRequest(List.of("terms"), null), c));
            System.out.println("code verified " + verified.getVerified() + ", agreed to " + agreed.getAgreement().getItems());
            // The settings are first put on the server and then read back through the repository,
            // so the printed document types show the full round trip.
            server.addPoaStepSettings("poa-1", "UTILITY_BILL", "BANK_STATEMENT");
            PoaStepSettings poa = await((s, c) -> documents.getDocumentPoaSettings("poa-1", c));
            System.out.println("PoA step " + poa.getPoaStepSettingId() + " takes " + poa.getDocumentTypes());
            // Uses an id the server never issued, to show how checkApplicantExists answers for a
            // missing applicant.
            System.out.println("unknown applicant exists: " + await((s, c) -> remote.checkApplicantExists("nobody", c)));

            // The loader counts its calls in a one-element array and puts the count into every
            // value it returns, so the three printed values show which getOrThrow calls reached
            // it; only the third passes true.
            var calls = new int[1];
            var keeper = new DataKeeper<String, Object>(GlobalScope.INSTANCE, Dispatchers.getIO(), (params, old, c) -> "value " + ++calls[0], "example");
            System.out.println("kept: " + await((s, c) -> keeper.getOrThrow(false, null, c)) + ", again " + await((s, c) -> keeper.getOrThrow(false, null, c))
                    + ", reloaded " + await((s, c) -> keeper.getOrThrow(true, null, c)));
            // The result of sendEvents and the server's stored events are printed together so both
            // sides of the send can be compared.
            System.out.println("events sent: " + await((s, c) -> locator.getTrackEventsSender$sns_sdk().sendEvents(List.of(new SNSTrackEvents("started", Map.of())), c))
                    + ", server got " + server.getEvents());
        }
    }

    /**
     * Opens the exit survey screen with strings supplied by the server, picks an option,
     * continues, and waits for the activity to finish and the events to be sent.
     */
    @Test
    public void exitSurvey() throws Exception {
        try (var server = new VerificationServer()) {
            server.addApplicant("token");
            server.getExitSurveyOptions().addAll(List.of("slow", "docs"));
            // Every text the survey shows comes from the server, so the labels the test looks for
            // below are fixed here.
            server.getStrings().putAll(Map.of("sns_exit_survey_title", "Why do you leave?", "sns_exit_survey_option_slow", "Too slow",
                    "sns_exit_survey_option_docs", "No documents at hand", "sns_exit_survey_action_continue", "Continue",
                    "sns_exit_survey_action_skip", "Skip", "sns_exit_survey_thanks", "Thank you"));
            var app = RuntimeEnvironment.getApplication();
            // The locator is set on the global SNS instance before the activity starts, so the
            // screen built next talks to this server.
            SNS.INSTANCE.setServiceLocator(new ServiceLocator(app, server.getBaseUrl(), () -> "token", "session-2"));
            var intent = new Intent(app, SNSAppActivity.class).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_EXIT_SURVEY);
            var activity = Robolectric.buildActivity(SNSAppActivity.class, intent).setup().get();
            // Runs up to 200 rounds of idle plus a 10 ms sleep, about 2 s in all, until a visible
            // text contains Continue; on timeout the loop just ends and the next print shows
            // whatever is on screen.
            for (int i = 0; i < 200 && shown(activity.getWindow().getDecorView(), "Continue").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("exit survey shows: " + shown(activity.getWindow().getDecorView(), ""));
            var found = new ArrayList<View>();
            // findViewsWithText matches the displayed text, so the option is found by the label
            // the server maps to it.
            activity.getWindow().getDecorView().findViewsWithText(found, "Too slow", View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after checking \"Too slow\", Continue enabled: " + activity.findViewById(R.id.sns_continue).isEnabled());
            activity.findViewById(R.id.sns_continue).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("after Continue: " + shown(activity.getWindow().getDecorView(), ""));
            // Advancing the Looper clock by 2 s lets delayed work scheduled after Continue run;
            // idleUntil then also waits for the events request to reach the server.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            idleUntil(() -> activity.isFinishing() && !server.getEvents().isEmpty());
            System.out.println("after 2 s the SDK finished: " + activity.isFinishing() + ", events sent " + server.getEvents());
        }
    }

    /**
     * Runs the proof-of-address screen twice: once with a photo file whose text holds address
     * lines, editing and submitting the form, and once with a file holding no address.
     */
    @Test
    public void proofOfAddress() throws Exception {
        try (var server = new VerificationServer()) {
            var applicant = server.addApplicant("token");
            server.addPoaStepSettings("PROOF_OF_RESIDENCE", true, "UTILITY_BILL");
            server.getStrings().putAll(Map.of("sns_data_field_street", "Street", "sns_data_field_city", "City", "sns_poa_form_title", "Your address",
                    "sns_data_action_submit", "Submit", "sns_data_error_fieldIsRequired", "Required"));
            var app = RuntimeEnvironment.getApplication();
            SNS.INSTANCE.setServiceLocator(new ServiceLocator(app, server.getBaseUrl(), () -> "token", "session-5"));
            var photo = File.createTempFile("bill", ".jpg");
            // The photo file holds plain text lines that the second run overwrites with text
            // lacking an address, before the same intent is used again.
            Files.writeString(photo.toPath(), "street: Main St\ncity: Berlin");
            var intent = new Intent(app, SNSAppActivity.class).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_PROOF_OF_ADDRESS)
                    .putExtra(SNSAppActivity.EXTRA_DOCUMENT, new Document(new DocumentType("PROOF_OF_RESIDENCE"), "DE", "UTILITY_BILL", photo.getPath()));
            var activity = Robolectric.buildActivity(SNSAppActivity.class, intent).setup().get();
            var uploaded = new ArrayList<Document>();
            // Uploaded documents are collected from the DOCUMENT_UPLOADED fragment result, which
            // marks that a submit went through.
            activity.getSupportFragmentManager().setFragmentResultListener(PreviewPhotoFragment.DOCUMENT_UPLOADED, activity, (key, result) -> uploaded.add(result.getParcelable(key)));
            View decor = activity.getWindow().getDecorView(), button = activity.findViewById(R.id.sns_continue);
            // The test waits until the continue button is shown before tapping it, and then waits
            // for the form by its Submit text.
            idleUntil(button::isShown);
            button.performClick();
            idleUntil(() -> !shown(decor, "Submit").isEmpty());
            System.out.println("proof of address form: " + shown(decor, ""));
            // The first field is emptied and the form submitted, then the test waits for any field
            // error; the print reads the second field's error and what the server has received so
            // far.
            views(decor, EditText.class).get(0).setText("");
            button.performClick();
            idleUntil(() -> views(decor, EditText.class).stream().anyMatch(field -> field.getError() != null));
            System.out.println("street emptied: " + shown(decor, "") + ", error " + views(decor, EditText.class).get(1).getError() + ", sent " + server.info(applicant));
            // After the second field is filled and the form submitted again, the wait is on the
            // upload result rather than on the screen.
            views(decor, EditText.class).get(1).setText("Side St 2");
            button.performClick();
            idleUntil(() -> !uploaded.isEmpty());
            System.out.println("uploaded " + uploaded.get(0).getType().getValue() + ", address sent " + server.info(applicant));
            Files.writeString(photo.toPath(), "a photo without an address");
            // The same intent is used again, so the second activity opens the same file path,
            // which now holds the new text.
            var second = Robolectric.buildActivity(SNSAppActivity.class, intent).setup().get();
            View again = second.findViewById(R.id.sns_continue);
            idleUntil(again::isShown);
            again.performClick();
            // An empty fragment list means the screen closed itself after the upload.
            idleUntil(() -> second.getSupportFragmentManager().getFragments().isEmpty());
            System.out.println("no address on the photo: screen closed after the upload " + second.getSupportFragmentManager().getFragments().isEmpty());
        }
    }

    /**
     * Reads a Chip through the MRTD screen with standard and Kinegram documents, with wrong and
     * right keys and with a lost tag, then checks what the server stored.
     */
    @Test
    @Config(shadows = ChipTag.class)
    public void mrtdRead() throws Exception {
        try (var server = new VerificationServer()) {
            var applicant = server.addApplicant("token");
            var locator = new ServiceLocator(RuntimeEnvironment.getApplication(), server.getBaseUrl(), () -> "token", "session-6");
            SNS.INSTANCE.setServiceLocator(locator);
            var photo = File.createTempFile("passport", ".jpg");
            Files.writeString(photo.toPath(), "photo");
            // The same photo is uploaded twice to get two image ids; the second is kept for the
            // Kinegram read, because the server takes one read per image.
            DocumentUploadResponse front = await((s, c) -> locator.getDocumentRepository$sns_sdk().uploadDocumentFile(applicant, "DE", photo, "PASSPORT", IdentitySide.Front, Map.of(), null, c));
            DocumentUploadResponse other = await((s, c) -> locator.getDocumentRepository$sns_sdk().uploadDocumentFile(applicant, "DE", photo, "PASSPORT", IdentitySide.Front, Map.of(), null, c));
            String image = String.valueOf(front.getImageId()), second = String.valueOf(other.getImageId());
            // the chip of the ICAO specimen passport with a short document number (fillers in its nine-character field); the document's password is its MRZ key: number, birth, expiry, each with its check digit
            var chip = new Chip("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<X7K4021<<9UTO7408122F3204153ZE184226B<<<<<10", "face".repeat(200).getBytes());
            // Both keys are 24 characters long and differ only in the middle seven-character
            // group, so the wrong key keeps a valid layout but does not match the chip.
            String key = "X7K4021<<974081223204153", wrongKey = "X7K4021<<974081333204153";
            System.out.println("standard read, wrong key: " + mrtdRead(new StandardMRTDDocument(image, "DE", "PASSPORT", wrongKey), chip));
            // Passing null instead of a chip gives the tag-lost case.
            System.out.println("standard read, tag lost: " + mrtdRead(new StandardMRTDDocument(image, "DE", "PASSPORT", key), null));
            System.out.println("standard read: " + mrtdRead(new StandardMRTDDocument(image, "DE", "PASSPORT", key), chip));
            var encoder = java.util.Base64.getEncoder();
            // The stored data is compared as text: the chip's files are Base64-encoded, quoted and
            // listed, and the spaces that List.toString puts after commas are removed, so two
            // files give ["AAA","BBB"], the compact JSON form the server keeps.
            System.out.println("server holds the chip's DG1, DG2 and SOD: " + server.getScans().get(0).get("data").toString()
                    .equals(chip.getFiles().values().stream().map(f -> '"' + encoder.encodeToString(f) + '"').toList().toString().replace(" ", "")));
            System.out.println("Kinegram read, wrong key: " + mrtdRead(new KinegramMRTDDocument(image, "DE", "PASSPORT", wrongKey, "AA", "c", "session-9", "wss://kinegram", "en"), chip));
            System.out.println("Kinegram read: " + mrtdRead(new KinegramMRTDDocument(second, "DE", "PASSPORT", key, "AA", "c", "session-9", "wss://kinegram", "en"), chip));
            // Reading the first image again after it already has a stored read shows the server's
            // answer to a second read, and the final count shows how many reads it kept.
            System.out.println("standard read again (the server takes one read an image): " + mrtdRead(new StandardMRTDDocument(image, "DE", "PASSPORT", key), chip));
            System.out.println("server holds " + server.getScans().size() + " reads");
        }
    }

    /**
     * Starts the MRTD read screen for one document, hands the chip to the first fragment's view
     * model as a tag, and returns the status text once it no longer begins with Reading. The first
     * fragment must be an SNSMRTDReadFragment, and a null chip goes to ChipTag.of as is. If
     * idleUntil times out, the returned text may still be empty or a Reading message.
     */
    private static String mrtdRead(MRTDDocument document, Chip chip) throws InterruptedException {
        var intent = new Intent(RuntimeEnvironment.getApplication(), SNSAppActivity.class).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_MRTD_READ)
                .putExtra(SNSAppActivity.EXTRA_DOCUMENT, document);
        var activity = Robolectric.buildActivity(SNSAppActivity.class, intent).setup().get();
        ((SNSMRTDReadFragment) activity.getSupportFragmentManager().getFragments().get(0)).getViewModel().read(ChipTag.of(chip));
        TextView status = activity.findViewById(R.id.sns_mrtd_status);
        // Both checks are needed: an empty status means the read has not started yet, and one
        // beginning with Reading means it is still running.
        idleUntil(() -> status.length() > 0 && !status.getText().toString().startsWith("Reading"));
        return status.getText().toString();
    }

    /**
     * Pumps the main Looper and sleeps 10 ms between checks for at most 500 rounds, about 5 s plus
     * idle time. It returns quietly on timeout, so callers print whatever state was reached
     * instead of failing. The sleep gives work on other threads, such as server calls, time to
     * finish and post back.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Collects the view and all its descendants of the given type in depth-first pre-order, root
     * first; the loop condition tests instanceof on every round, so a plain View stops after
     * adding itself.
     */
    private static <T extends View> List<T> views(View view, Class<T> type) {
        var found = new ArrayList<T>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /**
     * Lists the texts of visible, non-empty TextViews that contain part, in depth-first pre-order.
     * String.contains is true for an empty part, so shown(view, "") lists every visible non-empty
     * text, while isEmpty() on a specific part tests whether it is on screen.
     */
    private static List<String> shown(View view, String part) {
        var texts = new ArrayList<String>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(part) && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shown(((ViewGroup) view).getChildAt(i), part));
            }
        }
        return texts;
    }

    /**
     * Runs one suspend call with runBlocking on the calling thread; the lambda receives the scope
     * and the continuation to pass as the suspend call's last argument. The result is cast without
     * a check to the caller's target type, so a wrong type fails with a ClassCastException at the
     * assignment, and exceptions from the call are rethrown by runBlocking.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <T> T await(Function2<CoroutineScope, Continuation, Object> call) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) call);
    }

    /**
     * Runs cache cleanup tasks on and off the main thread, then a joiner, job completion, a date
     * format watcher and a scheduled upload job through dispatch runnables.
     */
    @Test
    public void cleanupAndHelpers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        var owner = new CacheOwner(context);
        var reply = new RecordedResult();
        // Case 5 runs the cache directory task synchronously; the RecordedResult keeps the outcome
        // and value that the ResultCallback reported.
        new app.cleanup.DispatchRunnable(5, new CacheClearTask(owner, new callback.ResultCallback(new MethodInfo("cacheDir", "E_DIR"), reply), 1)).run();
        System.out.println("cleanup: cache directory " + reply.outcome + " " + reply.value);
        // An entry goes into Glide's memory cache first, so the size printed after clearing shows
        // whether the clear reached it.
        Glide.get(context).memoryCache.put("selfie", "bitmap");
        // The clear runs on its own thread and is joined before printing, because the same task
        // invoked on the main thread throws an IllegalArgumentException, as the next print shows.
        var clear = new Thread(new app.cleanup.DispatchRunnable(0, new CacheClearTask(owner, new callback.ResultCallback(new MethodInfo("clearCache", "E_CLEAR"), reply), 0)));
        clear.start();
        clear.join();
        System.out.println("cleanup: cleared " + reply.outcome + " " + reply.value + ", images in memory " + Glide.get(context).memoryCache.size());
        System.out.println("cleanup on the main thread: " + assertThrows(IllegalArgumentException.class,
                new CacheClearTask(owner, new callback.ResultCallback(new MethodInfo("clearCache", "E_CLEAR"), reply), 0)::invoke).getMessage());
        System.out.println("joiner: " + new TaggedJoiner(", ").join(List.of("applicant", "document", "selfie")));
        var registry = new jobs.JobRegistry();
        var job = new jobs.Job(() -> System.out.println("tasks: job complete"));
        // Case 3 pairs the job with a result for the key upload; the key is then registered, and
        // case 4 runs the registry with the job, whose listener prints how many keys remain.
        new app.media.codec.TaskDispatcher(3, job, new jobs.JobResult(() -> System.out.println("tasks: result action"), null, "upload")).run();
        registry.jobsByKey.put("upload", job);
        registry.listener = j -> System.out.println("tasks: registry notified, keys left " + registry.jobsByKey.size());
        new app.media.codec.TaskDispatcher(4, registry, job).run();
        // The watcher's short-named fields are filled by hand before case 17 runs it with the
        // pattern text; newlines in the resulting error are flattened so the print stays on one
        // line.
        var picker = new com.google.android.material.datepicker.DateFormatTextWatcher();
        picker.a = picker.j = new com.google.android.material.textfield.TextInputLayout(context);
        picker.c = new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US);
        picker.k = "";
        picker.i = () -> {};
        new app.camera.buffer.DispatchRunnable(17, picker, "MM/dd/yyyy").run();
        System.out.println("date picker error: " + picker.a.getError().toString().replace('\n', ' '));
        // Case 8 runs the upload service with no job parameters; the Robolectric service shadow
        // then reports whether the job was finished and with which reschedule flag.
        var upload = new com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService();
        new app.camera.buffer.DispatchRunnable(8, upload, null).run();
        System.out.println("upload job finished " + shadowOf(upload).getIsJobFinished() + ", reschedule " + shadowOf(upload).getIsRescheduleNeeded());
    }

    /**
     * Three DispatchRunnable cases from the camera buffer package: a playback snapshot applied to
     * a player, a camera error sent over a pigeon channel, and an index passed from a source to a
     * receiver.
     */
    @Test
    public void bufferDispatch() {
        var player = new player.PlayerCore();
        var update = new player.PlaybackInfoUpdate();
        update.playbackInfo = new player.PlaybackSnapshot(new timeline.MediaTimeline(), null, 0, 0);
        new app.camera.buffer.DispatchRunnable(25, player, update).run();
        System.out.println("buffer dispatch: playback snapshot applied " + (player.playbackSnapshot == update.playbackInfo));
        var messenger = new BinaryMessenger();
        // The handler is registered under the channel name ending in .0, the suffix that the
        // ChannelSettings below carries, so the error sent by case 7 reaches it.
        messenger.messageHandlers.put("dev.flutter.pigeon.camera_android.CameraEventApi.error.0", (m, r) -> System.out.println("buffer dispatch: camera error sent " + m));
        new app.camera.buffer.DispatchRunnable(7, new channel.CameraEventPoster(null, new messaging.ChannelSettings(messenger, ".0")), "no camera").run();
        // The casts give the two lambdas their target interfaces; the source returns 3, and the
        // receiver prints what it is handed.
        new app.camera.buffer.DispatchRunnable(13, (common.IndexSource) () -> 3, (selection.IndexReceiver) i -> System.out.println("buffer dispatch: index heard " + i)).run();
    }

    /**
     * Through MultiTaskHandler, sends sensor method calls over a MethodChannel, replies to a
     * nested key event handler, posts a camera error, prunes an event store database and scales a
     * timestamp.
     */
    @Test
    public void flutterAndEventStore() {
        Context context = RuntimeEnvironment.getApplication();
        var streams = new SensorStreams((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        var messenger = new BinaryMessenger();
        new MethodChannel(messenger, "sensors/method").setMethodCallHandler(new MultiTaskHandler(0, streams));
        // The period 20000 is the call argument; the print shows that call's outcome, the period
        // stored on the gyroscope stream, and the outcome for a method other than
        // setGyroscopeSamplingPeriod.
        System.out.println("setGyroscopeSamplingPeriod: " + messenger.send("sensors/method", new MethodCall("setGyroscopeSamplingPeriod", 20000)).outcome
                + ", period " + streams.gyroscopeStream.samplingPeriod + "; other method: " + messenger.send("sensors/method", new MethodCall("listen", 0)).outcome);
        var keys = new KeyEventHandler();
        // The reply passes through two nested handlers before it reaches KeyEventHandler, whose
        // handled flag is printed.
        new MultiTaskHandler(0, new MultiTaskHandler(0, keys)).reply(new JSONObject(Map.of("handled", true)));
        System.out.println("key event handled: " + keys.handled);
        // The handler is registered under the channel ending in .1, matching the suffix of the
        // ChannelSettings below.
        messenger.messageHandlers.put("dev.flutter.pigeon.camera_android.CameraEventApi.error.1", (m, r) -> System.out.println("camera error: " + m));
        var poster = new channel.CameraEventPoster(new Handler(Looper.getMainLooper()), new messaging.ChannelSettings(messenger, ".1"));
        new MultiTaskHandler(0, new CameraRequest(new CameraRequest.Camera(new CameraRequest.EventSender(poster)))).onError("Camera disconnected");
        // The poster uses the main Handler, so the error message is delivered only when the Looper
        // is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        var store = new EventStore(context, System::currentTimeMillis, 60000L);
        // Two cct events are inserted, one at timestamp 0 and one at the current time, so a
        // cleanup by age would find exactly one old row.
        store.getDatabase().execSQL("INSERT INTO events (transport_name, timestamp_ms) VALUES (?, ?), (?, ?)", new Object[] {"cct", 0, "cct", System.currentTimeMillis()});
        // Case 18 prints what the cleanup task returns, and case 17 the dropped-event count from
        // the ClientMetrics it builds.
        System.out.println("old events deleted: " + new MultiTaskHandler(18, store).runDatabaseTask()
                + ", dropped: " + ((ClientMetrics) new MultiTaskHandler(17, store).runDatabaseTask()).droppedEvents);
        // 500000 µs is 500 ms, and 0.5 s at 44100 samples per second is 22050, the value to
        // compare with the printed result.
        System.out.println("500 ms at 44.1 kHz is sample " + new MultiTaskHandler(0, new StreamMetadata(44100, 441000)).scaleTimestamp(500000));
    }

    /**
     * Opens the eSign, eID and applicant-data screens from one SDK launch, then resolves eKYC
     * sources for the server's countries with and without an eKYC config.
     */
    @Test
    public void eSignEidEkyc() throws Exception {
        try (var server = new VerificationServer()) {
            var applicant = server.addApplicant("token");
            server.addESignDocument(applicant, "Lease 7/A", "%PDF-1.4 lease".getBytes());
            server.getStrings().putAll(Map.of("sns_eid_nfcScan_hint_searching", "Put your ID card on the phone", "sns_eid_nfcScan_hint_scanning", "Reading the chip"));
            server.getCountries().putAll(Map.of("DE", "Germany", "FR", "France"));
            // The config gives DE one eKYC source and FR none; the resolver reads it at the end of
            // the test.
            server.setConfig((JsonObject) Json.Default.parseToJsonElement("{\"eKycConfig\": {\"DE\": [{\"name\": \"bank\"}], \"FR\": []}}"));
            var app = RuntimeEnvironment.getApplication();
            // launch() starts the eSign screen through the application; getNextStartedActivity
            // takes that intent so Robolectric can build the activity, and the intent is copied
            // below with other screen extras.
            new SNSMobileSDKBuilder(app, server.getBaseUrl(), () -> "token")
                    .withCommuniqueEventListener("communique-1", update -> System.out.println("eSign update: " + update.getEventType() + " " + update.getPayload()))
                    .build().launch(SNSAppActivity.SCREEN_ESIGN);
            var intent = shadowOf(app).getNextStartedActivity();
            var eSign = Robolectric.buildActivity(SNSAppActivity.class, intent).setup().get();
            var locator = SNS.INSTANCE.getServiceLocator();
            View screen = eSign.getWindow().getDecorView();
            // Waits both for the code the server sent and for the document title on screen before
            // typing, since the code is read back from the server.
            idleUntil(() -> server.sentCode("esign-" + applicant) != null && !shown(screen, "Lease").isEmpty());
            System.out.println("eSign screen shows " + shown(screen, "") + "; code " + server.sentCode("esign-" + applicant) + " sent at once: typing it, tapping Check");
            ((EditText) eSign.findViewById(R.id.sns_esign_code)).setText(server.sentCode("esign-" + applicant));
            eSign.findViewById(R.id.sns_esign_check).performClick();
            // Clicking the first TextView opens the document; the viewer intent's content URI is
            // then read through the ContentResolver and its bytes printed as text.
            views(screen, TextView.class).get(0).performClick();
            idleUntil(() -> shadowOf(eSign).peekNextStartedActivity() != null);
            var view = shadowOf(eSign).getNextStartedActivity();
            try (var document = app.getContentResolver().openInputStream(view.getData())) {
                System.out.println("tapped the document: " + view.getAction() + " " + view.getData() + ": " + new String(document.readAllBytes()));
            }
            // An error is reported through the common repository, and the Looper is idled so its
            // delivery finishes before the next screen starts.
            locator.commonRepository$sns_sdk().reportError(new IllegalStateException("no camera"), "TYPE_UNKNOWN");
            shadowOf(Looper.getMainLooper()).idle();

            var eid = Robolectric.buildActivity(SNSAppActivity.class, new Intent(intent).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_EID)).setup().get();
            idleUntil(() -> !shown(eid.getWindow().getDecorView(), "ID").isEmpty());
            System.out.println("eID screen shows: " + shown(eid.getWindow().getDecorView(), ""));
            ((SNSEidMainFragment) eid.getSupportFragmentManager().getFragments().get(0)).getViewModel().setScanningState(true);
            // The scanning state is set by hand on the view model, so the screen moves on without
            // an NFC card; the wait looks for the chip hint text from the server strings.
            idleUntil(() -> !shown(eid.getWindow().getDecorView(), "chip").isEmpty());
            System.out.println("a card found, it shows: " + shown(eid.getWindow().getDecorView(), ""));

            var document = new Document(new DocumentType("IDENTITY"), "DE", "PASSPORT", "passport.jpg");
            var data = Robolectric.buildActivity(SNSAppActivity.class, new Intent(intent).putExtra(SNSAppActivity.EXTRA_SCREEN, SNSAppActivity.SCREEN_APPLICANT_DATA_DOCUMENT)
                    .putExtra(SNSAppActivity.EXTRA_DOCUMENT, document)).setup().get();
            View decor = data.getWindow().getDecorView();
            idleUntil(() -> !shown(decor, "ID_DOC").isEmpty());
            System.out.println("applicant-data document shows: " + shown(decor, ""));
            views(decor, TextView.class).get(0).performClick();
            idleUntil(() -> !shown(decor, "country").isEmpty());
            System.out.println("tapped, it shows: " + shown(decor, ""));

            Map<String, String> countries = await((s, c) -> locator.dataRepository$sns_sdk().getCountries(c));
            AppConfig config = await((s, c) -> locator.dataRepository$sns_sdk().getConfig(c));
            // Kotlin gives this method a mangled JVM name, so it is looked up by that name through
            // reflection and invoked with the countries and the config.
            var resolve = EKycSourcesResolver.class.getMethod("resolveSources-gIAlu-s", Map.class, AppConfig.class);
            System.out.println("eKYC sources of " + countries + ": " + resolve.invoke(new EKycSourcesResolver(), countries, config)
                    + "; with no eKYC config: " + resolve.invoke(new EKycSourcesResolver(), countries, new AppConfig()));
        }
    }

    /**
     * Attaches the Flutter plugin to a messenger, launches the exit survey through
     * launchSNSMobileSDK, reports errors, skips the survey and fires onTokenExpired, printing
     * every call the plugin sends to Dart.
     */
    @Test
    public void sdkFlutterPlugin() throws Exception {
        try (var server = new VerificationServer()) {
            server.addApplicant("token");
            server.getExitSurveyOptions().add("slow");
            var app = RuntimeEnvironment.getApplication();
            var messenger = new BinaryMessenger();
            // The Dart-side handler prints a status change with its previous status, otherwise the
            // event type, otherwise the message argument, so each kind of callback gives one
            // readable line.
            messenger.dart.put("idensic_mobile_sdk", (call, result) -> System.out.println("Flutter hears " + call.method + " " + (call.argument("newStatus") != null
                    ? call.argument("newStatus") + " (before: " + call.argument("prevStatus") + ")" : call.argument("eventType") != null ? call.argument("eventType") : call.argument("message"))));
            var plugin = new IdensicMobileSdkPlugin();
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger));
            // The arguments carry the server URL, the token and the screen, in the shape a Dart
            // caller would pass.
            var reply = messenger.send("idensic_mobile_sdk", new MethodCall("launchSNSMobileSDK",
                    Map.of("apiUrl", server.getBaseUrl(), "accessToken", "token", "screen", SNSAppActivity.SCREEN_EXIT_SURVEY)));
            System.out.println("launchSNSMobileSDK: " + reply.outcome + " " + reply.value);
            // The plugin starts the activity through the application, so the intent is taken from
            // the queue of started activities and the activity is built here.
            var activity = Robolectric.buildActivity(SNSAppActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            idleUntil(() -> !shown(activity.getWindow().getDecorView(), "Skip").isEmpty());
            // Two errors are reported one after the other, each followed by an idle so that each
            // is delivered before the next.
            for (var error : List.of("no camera", "no microphone")) {
                SNS.INSTANCE.getServiceLocator().commonRepository$sns_sdk().reportError(new IllegalStateException(error), "TYPE_UNKNOWN");
                shadowOf(Looper.getMainLooper()).idle();
            }
            activity.findViewById(R.id.sns_skip).performClick();
            idleUntil(() -> !server.getEvents().isEmpty() && activity.isFinishing());
            shadowOf(Looper.getMainLooper()).idle();
            // Calls onTokenExpired through the plugin's bridge with no arguments, then idles so
            // that whatever it posts gets run.
            plugin.bridge.invoke("onTokenExpired", Map.of());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
