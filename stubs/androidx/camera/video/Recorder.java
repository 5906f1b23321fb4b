// Stands in for CameraX's Recorder: its surface request, timebase, encoder session and what builds one.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.VideoOutputSpec;
import androidx.camera.video.internal.encoder.EncoderFactory;

import java.util.concurrent.Executor;

public class Recorder {
    public SurfaceRequest latestSurfaceRequest;
    public Timebase videoSourceTimebase;
    public VideoEncoderSession videoEncoderSession;
    public final Executor sequentialExecutor;
    public final EncoderFactory videoEncoderFactory;
    public final Executor executor;
    public Object C;
    public VideoOutputSpec videoOutputSpec;
    public boolean inProgressRecording;

    public Recorder(EncoderFactory encoderFactory, Executor sequential, Executor main) {
        videoEncoderFactory = encoderFactory;
        C = encoderFactory;
        sequentialExecutor = sequential;
        executor = main;
        videoEncoderSession = new VideoEncoderSession(videoEncoderFactory, sequentialExecutor, executor);
    }

    public void configureInternal(SurfaceRequest request, Timebase timebase, boolean streamActive) {
        new app.media.codec.DispatchRunnable(new RecorderSurfaceListener(this), request, timebase, 3).run();
    }

    public boolean isPersistentRecordingInProgress() {
        return inProgressRecording;
    }

    public static Object k(Object encoderFactory) {
        return encoderFactory;
    }
}
