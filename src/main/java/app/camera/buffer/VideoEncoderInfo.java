/*
 * Pairs an encoder's name with its video capabilities object so both travel together.
 */
package app.camera.buffer;

import android.media.MediaCodecInfo;

/** A video encoder's name and the sizes, rates and bitrates it supports. */
public final class VideoEncoderInfo {
    public final String name;
    /**
     * Queries for supported sizes, rates and bitrates go to this object.
     */
    public final MediaCodecInfo.VideoCapabilities capabilities;

    public VideoEncoderInfo(String name, MediaCodecInfo.VideoCapabilities capabilities) {
        this.name = name;
        this.capabilities = capabilities;
    }
}
