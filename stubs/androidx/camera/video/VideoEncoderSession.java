// Stands in for CameraX's VideoEncoderSession: state (i, stored as position plus one: 1 not initialized), request (f), futures (j, l), their completers, encoder.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.video.internal.encoder.EncoderFactory;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public class VideoEncoderSession {
    public int i = 1;
    public SurfaceRequest f;
    public ListenableFuture j, l;
    public concurrent.Completer g, k;
    public Object encoder;
    public final Executor b;

    public VideoEncoderSession(EncoderFactory encoderFactory, Executor sequential, Executor main) {
        b = sequential;
    }
}
