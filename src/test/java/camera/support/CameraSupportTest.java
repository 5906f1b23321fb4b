/*
 * Covers small camera helpers. ResultMapper is checked for several selectors, from picking an
 * encoder out of the codec list to wrapping a dynamic range or returning fixed booleans.
 * FlashQuirkState and LegacyFpsRangeHolder read device quirks, and SurfaceOffloadConfig validates
 * its flags before build. Codecs come from the Robolectric codec list and quirks from directly
 * built Quirks. The static DeviceQuirkRegistry.quirks is also set for the flash checks.
 */
package camera.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Range;
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.AutoFlashUnderExposedQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureIntentPreviewQuirk;
import androidx.camera.camera2.internal.compat.quirk.CrashWhenTakingPhotoWithAutoFlashAEModeQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.internal.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.Quirks;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import app.camera.buffer.MediaSpec;
import app.camera.buffer.VideoEncoderInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import quirk.DeviceQuirkRegistry;

@RunWith(RobolectricTestRunner.class)
public class CameraSupportTest {

    @Test
    public void resultMapperSelectors() {
        var level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        // Registers one AVC encoder with the high profile, the AVCLevel41 level, flexible YUV
        // input and a 1920x1080 format, so only an AVC lookup can find it.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {level})
                        .setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .setMediaFormat(MediaFormat.createVideoFormat("video/avc", 1920, 1080)).build())
                .build());
        // Selector 1 returns the registered encoder's info for a matching MIME type and null when
        // none matches, as for HEVC.
        var info = (VideoEncoderInfo) new ResultMapper(1).apply(new MediaSpec("video/avc", 1280, 720));
        assertEquals("test.avc.encoder", info.name);
        assertNull(new ResultMapper(1).apply(new MediaSpec("video/hevc", 1280, 720)));
        var range = new DynamicRange();
        // Selector 3 builds a DefaultSurfaceProcessor carrying the same dynamic range it was
        // given.
        assertEquals(range, ((DefaultSurfaceProcessor) new ResultMapper(3).apply(range)).dynamicRange);
        // Selectors 4, 7 and 8 take a null argument and still return fixed booleans: true for 4,
        // false for 7 and 8.
        assertEquals(Boolean.TRUE, new ResultMapper(4).apply(null));
        // Selector 6 gives true for [false, true] and false for an empty list.
        assertEquals(true, new ResultMapper(6).apply(List.of(false, true)));
        assertEquals(false, new ResultMapper(6).apply(List.of()));
        assertEquals(Boolean.FALSE, new ResultMapper(7).apply(null));
        assertEquals(Boolean.FALSE, new ResultMapper(8).apply(null));
    }

    @Test
    public void flashQuirkVariantsAndLegacyFpsRangeReadTheQuirksGiven() {
        var quirks = new Quirks(List.of(new AutoFlashUnderExposedQuirk(), new CaptureIntentPreviewQuirk(false),
                new CaptureIntentPreviewQuirk(true), new ImageCaptureFailWithAutoFlashQuirk(),
                new AeFpsRangeLegacyQuirk(new Range<>(15, 30))));
        // The static registry is set before any FlashQuirkState is built, so every constructor
        // below sees the crash quirk.
        DeviceQuirkRegistry.quirks = new Quirks(List.of(new CrashWhenTakingPhotoWithAutoFlashAEModeQuirk()));
        var underExposed = new FlashQuirkState(quirks, 1);
        assertTrue(underExposed.hasFlashQuirk);
        var preview = new FlashQuirkState(quirks, 2);
        assertTrue(preview.hasFlashQuirk);
        // Variant 2 flags the flash quirk from these quirks but has no capture workaround.
        // ImageCaptureFailedForVideoSnapshotQuirk alone is enough to give it one.
        assertFalse(preview.hasCaptureWorkaround);
        assertTrue(new FlashQuirkState(new Quirks(List.of(new ImageCaptureFailedForVideoSnapshotQuirk())), 2).hasCaptureWorkaround);
        var autoFlash = new FlashQuirkState(quirks, 0);
        // Variant 0 reports both the flash quirk and the capture workaround.
        assertTrue(autoFlash.hasFlashQuirk && autoFlash.hasCaptureWorkaround);
        // The legacy range is taken from AeFpsRangeLegacyQuirk and is null when that quirk is
        // absent.
        assertEquals(new Range<>(15, 30), new LegacyFpsRangeHolder(quirks).fpsRange);
        assertNull(new LegacyFpsRangeHolder(new Quirks(List.of())).fpsRange);
    }

    @Test
    public void surfaceOffloadConfigBuildsOnlyValidCombinationsAndClosesSurfaces() {
        var config = new SurfaceOffloadConfig();
        config.secondaryAttributeA = true;
        // Setting the secondary attribute without primary format support makes build throw.
        assertThrows(IllegalStateException.class, config::build);
        var surface = new DeferrableSurface();
        // closeSurfaces closes each given surface, even on a config whose build just failed.
        config.closeSurfaces(List.of(surface));
        assertTrue(surface.closed);
        config.primaryFormatSupported = true;
        // Once primary format support is on, build keeps the attribute and the config reports a
        // secondary offload.
        assertTrue(config.build().secondaryAttributeA);
        assertTrue(config.hasSecondaryOffload());
    }
}
