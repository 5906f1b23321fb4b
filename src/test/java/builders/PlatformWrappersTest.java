/*
 * Checks thin static wrappers over platform APIs. MediaBuilderUtils sets each field of a
 * TrackChangeEvent.Builder, reads rounded corners from WindowInsets and marks a notification to
 * show its foreground service immediately. LocationHardware reads the location switch and GNSS
 * hardware details from a LocationManager. Values go in through platform builders or the
 * Robolectric location shadow and are read back through public getters.
 */
package builders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.location.LocationManager;
import android.media.metrics.TrackChangeEvent;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import org.robolectric.RuntimeEnvironment;
import app.location.LocationHardware;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformWrappersTest {

    @Test
    public void fillsTrackEventReadsCornersAndSetsForegroundBehaviour() {
        var builder = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        // Each apply call sets one field. build() then exposes them all, so each getter below
        // checks exactly one wrapper.
        MediaBuilderUtils.applySampleMimeType(builder, "video/avc");
        MediaBuilderUtils.applyContainerMimeType(builder, "video/mp4");
        MediaBuilderUtils.applyCodecName(builder, "c2.avc");
        MediaBuilderUtils.applyWidth(builder, 640);
        MediaBuilderUtils.applyHeight(builder, 480);
        MediaBuilderUtils.applyBitrate(builder, 1000);
        MediaBuilderUtils.applyChannelCount(builder, 2);
        var event = builder.build();
        assertEquals("video/avc", event.getSampleMimeType());
        assertEquals("video/mp4", event.getContainerMimeType());
        assertEquals("c2.avc", event.getCodecName());
        assertEquals(640, event.getWidth());
        assertEquals(480, event.getHeight());
        assertEquals(1000, event.getBitrate());
        assertEquals(2, event.getChannelCount());

        var corner = new RoundedCorner(RoundedCorner.POSITION_TOP_LEFT, 16, 16, 16);
        var insets = new WindowInsets.Builder().setRoundedCorner(RoundedCorner.POSITION_TOP_LEFT, corner).build();
        // The top-left corner set on the insets builder comes back unchanged.
        assertEquals(corner, MediaBuilderUtils.getTopLeftCorner(insets));
        // The builder's corners start as the framework's one shared table, which any builder fills.
        assertEquals(insets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT), MediaBuilderUtils.getTopRightCorner(insets));

        Context context = RuntimeEnvironment.getApplication();
        var notification = new Notification.Builder(context, "channel");
        MediaBuilderUtils.applyForegroundServiceBehavior(notification);
        // The built notification reports immediate foreground display only because the wrapper set
        // that behaviour on the builder.
        assertTrue(notification.build().shouldShowForegroundImmediately());
    }

    @Test
    public void readsLocationSwitchAndGnssHardware() {
        Context context = RuntimeEnvironment.getApplication();
        var manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Shadow setters decide what the manager reports, so each wrapper must return exactly the
        // value set here.
        shadowOf(manager).setLocationEnabled(false);
        shadowOf(manager).setGnssYearOfHardware(2021);
        shadowOf(manager).setGnssHardwareModelName("gnss-1");
        assertFalse(LocationHardware.isLocationEnabled(manager));
        assertEquals(2021, LocationHardware.getHardwareYear(manager));
        assertEquals("gnss-1", LocationHardware.getHardwareModelName(manager));
    }
}
