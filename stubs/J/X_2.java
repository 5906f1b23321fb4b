// Stands in for CameraX's encoder-session configure step (renamed): makes the encoder and completes with it.
package J;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;

public class X_2 implements concurrent.CompleterResolver {
    final Z_2 session;
    final L.f_2 outputSpec;
    final e_2 factory;

    public X_2(Z_2 session, SurfaceRequest request, Timebase timebase, L.f_2 outputSpec, e_2 factory) {
        this.session = session;
        this.outputSpec = outputSpec;
        this.factory = factory;
    }

    @Override
    public Object attachCompleter(concurrent.Completer completer) throws Exception {
        session.encoder = factory.a(session.b, outputSpec);
        completer.set(session.encoder);
        return "configure";
    }
}
