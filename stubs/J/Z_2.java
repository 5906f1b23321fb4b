// Stands in for CameraX's VideoEncoderSession (renamed): state (i, stored as position plus one: 1 not initialized), request (f), futures (j, l), their completers, encoder.
package J;

import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.Executor;

public class Z_2 {
    public int i = 1;
    public SurfaceRequest f;
    public Z.l_2 j, l;
    public concurrent.Completer g, k;
    public Object encoder;
    public final Executor b;

    public Z_2(e_2 encoderFactory, Executor sequential, Executor main) {
        b = sequential;
    }
}
