// Stands in for CameraX's VideoEncoderSession: state (stored as position plus one: 1 not initialized), request, futures, their completers, encoder.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.encoder.EncoderFactory;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class VideoEncoderSession {
    public int state = 1;
    public SurfaceRequest surfaceRequest;
    public ListenableFuture releasedFuture, readyToReleaseFuture;
    public concurrent.Completer releasedCompleter, readyToReleaseCompleter;
    public Object encoder;
    public final Executor sequentialExecutor;

    public VideoEncoderSession(EncoderFactory encoderFactory, Executor sequential, Executor main) {
        sequentialExecutor = sequential;
    }
}
