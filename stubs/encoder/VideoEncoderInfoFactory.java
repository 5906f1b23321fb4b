// Stands in for CameraX's VideoEncoderInfoImpl.from: the video capabilities of a chosen encoder.
package encoder;

import android.media.MediaCodecInfo;

import app.camera.buffer.VideoEncoderInfo;

public final class VideoEncoderInfoFactory {
    /** A null mime type takes the encoder's first supported type. */
    public static VideoEncoderInfo create(MediaCodecInfo codecInfo, String mimeType) {
        var type = mimeType != null ? mimeType : codecInfo.getSupportedTypes()[0];
        return new VideoEncoderInfo(codecInfo.getName(), codecInfo.getCapabilitiesForType(type).getVideoCapabilities());
    }
}
