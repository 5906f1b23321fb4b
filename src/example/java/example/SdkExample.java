package example;

import analytics.ListenerInvocation;
import android.os.Handler;
import android.os.Looper;
import app.media.codec.AnalyticsTask;
import app.media.codec.ChunkQueue;
import app.media.codec.EventPoster;
import app.media.codec.EventPoster2;
import app.media.codec.StatsReporter;
import com.google.android.gms.internal.measurement.q0_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import completion.ResultCallback;
import helpers.SynchronizedQueue;
import player.PlayerCore;
import plugin.AnalyticsPlugin;
import static org.robolectric.Shadows.shadowOf;
import android.app.Notification;
import android.content.Context;
import android.location.LocationManager;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import app.cache.IndexedCache;
import app.location.LocationHardware;
import builders.MediaBuilderUtils;
import java.util.Iterator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        var player = new PlayerCore();
        player.analyticsCollector.addListener((time, id, call) -> System.out.println("player event " + id + " "
                + (call instanceof ListenerInvocation ? call : call.getClass().getSimpleName())));
        var poster = new EventPoster2(new Handler(Looper.getMainLooper()), new f1.y_2(player), 0);
        new EventPoster(poster, "video/avc decoder", 12, 1000, 0).run();
        new StatsReporter(poster, 3, 40L).run();
        player.videoOutput = "surface";
        new AnalyticsTask(poster, "surface", 33L).run();
        poster.dispatch(new f1.f_2());
        shadowOf(Looper.getMainLooper()).idle();

        var plugin = new AnalyticsPlugin();
        plugin.analytics = new FirebaseAnalytics(new q0_2());
        new AnalyticsTask(plugin, 1800000L, new ResultCallback() {
            public void onSuccess(Object result) {
                System.out.println("analytics session timeout set: " + plugin.analytics.a.sessionTimeout);
            }
            public void onError(Exception error) {
                System.out.println("analytics error: " + error);
            }
        }).run();

        var chunks = new SynchronizedQueue();
        chunks.add("chunk 1");
        chunks.add("chunk 2");
        System.out.println("latest chunk: " + ChunkQueue.takeLatest(chunks) + ", left " + chunks.size());
    }
}
