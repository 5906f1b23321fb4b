/*
 * Declares the contract of a video renderer: output surface and listener setup, format and stream
 * configuration, playback controls, lifecycle calls and state queries. A caller queues frames
 * through queueFrame, which returns a boolean for each frame, and drives output through render.
 * render is the only method here that declares a checked exception, CodecFormatException, which
 * carries the Format involved.
 */
package app.media.codec;

import android.view.Surface;

import java.util.List;

import media.Format;
import media.SurfaceSize;

import player.VideoFrameMetadataListener;
import player.VideoRendererListener;

public interface VideoRenderer {
    void clearOutput();

    Surface getOutputSurface();

    boolean isEnded();

    boolean isReady();

    void release();

    void reset();

    void setFormat(Format format);

    void setFrameDropEnabled(boolean enabled);

    void setListener(VideoRendererListener listener);

    void setMuted(boolean muted);

    void setOutputSurface(Surface surface, SurfaceSize size);

    void setPlaybackMode(int mode);

    void setPlaybackSpeed(float speed);

    void setReleaseEnabled(boolean enabled);

    void setStreamOffsets(List offsets);

    void onStarted();

    void onStopped();

    void prepareStream();

    void configure(Format format);

    void setFrameListener(VideoFrameMetadataListener listener);

    void setStreamTimestamps(long first, long second, long third, long fourth);

    boolean queueFrame(long presentationTimeUs, boolean isLastFrame, long positionUs, long elapsedRealtimeUs, FrameHandler handler);

    void render(long positionUs, long elapsedRealtimeUs) throws CodecFormatException;

    boolean checkReady(boolean rendererReady);
}
