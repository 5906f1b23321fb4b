package app.camera.buffer;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.Arrays;

/** Picks the device's first encoder that takes the spec's mime type at its size. */
public final class EncoderConfigResolver {
    public static MediaCodecInfo resolve(MediaSpec spec) throws EncoderConfigException {
        // REGULAR_CODECS limits the scan to codecs suited to normal use, and the order of
        // getCodecInfos decides which match wins.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            // The mime check runs first because getCapabilitiesForType throws
            // IllegalArgumentException for a type the codec does not support.
            if (info.isEncoder() && Arrays.asList(info.getSupportedTypes()).contains(spec.mimeType)
                    && info.getCapabilitiesForType(spec.mimeType).getVideoCapabilities().isSizeSupported(spec.width, spec.height)) {
                return info;
            }
        }
        // Reached only when no codec passes all three checks.
        throw new EncoderConfigException("No encoder for " + spec.mimeType + " at " + spec.width + "x" + spec.height);
    }
}
