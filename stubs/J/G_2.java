// Stands in for CameraX's Recorder (renamed): its surface request, timebase, encoder session and what builds one.
package J;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

import java.util.concurrent.Executor;

public class G_2 {
    public SurfaceRequest x;
    public Timebase y_3;
    public Z_2 Z;
    public final Executor d;
    public final e_2 e;
    public final Executor c;
    public Object C;
    public L.f_2 t;
    public boolean inProgressRecording;

    public G_2(e_2 encoderFactory, Executor sequential, Executor main) {
        e = encoderFactory;
        C = encoderFactory;
        d = sequential;
        c = main;
        Z = new Z_2(e, d, c);
    }

    public void g(SurfaceRequest request, Timebase timebase, boolean streamActive) {
        new app.media.codec.DispatchRunnable(new E_2(this), request, timebase, 3).run();
    }

    public boolean n() {
        return inProgressRecording;
    }

    public static Object k(Object encoderFactory) {
        return encoderFactory;
    }
}
