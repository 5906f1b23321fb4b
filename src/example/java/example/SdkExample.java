package example;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.location.LocationManager;
import android.media.metrics.TrackChangeEvent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;
import app.cache.IndexedCache;
import app.location.LocationHardware;
import app.media.codec.ChunkQueue;
import app.permission.media.MediaPermissionChecker;
import app.ui.animation.AnimatorCallbackDispatcher;
import builders.MediaBuilderUtils;
import com.google.android.material.behavior.SwipeDismissBehavior;
import helpers.SynchronizedQueue;
import java.time.Duration;
import java.util.Arrays;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.PermissionRequest;
import views.AnimationCallback;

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
}
