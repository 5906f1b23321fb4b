// Stands in for CameraX's Recorder: its surface request, timebase, encoder session and what builds one.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.VideoOutputSpec;
import androidx.camera.video.internal.encoder.EncoderFactory;

import java.util.concurrent.Executor;

public class Recorder {
    public SurfaceRequest x;
    public Timebase y_3;
    public VideoEncoderSession Z;
    public final Executor d;
    public final EncoderFactory e;
    public final Executor c;
    public Object C;
    public VideoOutputSpec t;
    public boolean inProgressRecording;

    public Recorder(EncoderFactory encoderFactory, Executor sequential, Executor main) {
        e = encoderFactory;
        C = encoderFactory;
        d = sequential;
        c = main;
        Z = new VideoEncoderSession(e, d, c);
    }

    public void g(SurfaceRequest request, Timebase timebase, boolean streamActive) {
        new app.media.codec.DispatchRunnable(new RecorderSurfaceListener(this), request, timebase, 3).run();
    }

    public boolean n() {
        return inProgressRecording;
    }

    public static Object k(Object encoderFactory) {
        return encoderFactory;
    }
}
