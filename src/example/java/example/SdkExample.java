package example;

import static org.junit.Assert.assertThrows;

import android.app.Notification;
import android.content.Context;
import android.location.LocationManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.metrics.TrackChangeEvent;
import android.util.Range;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;
import app.cache.IndexedCache;
import app.camera.buffer.MediaSpec;
import app.camera.buffer.VideoEncoderInfo;
import app.location.LocationHardware;
import builders.MediaBuilderUtils;
import camera.support.FlashQuirkState;
import camera.support.LegacyFpsRangeHolder;
import camera.support.ResultMapper;
import camera.support.SurfaceOffloadConfig;
import java.util.Iterator;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;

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
