// Stands in for CameraX's encoder-session configure step: makes the encoder and completes with it.
package androidx.camera.video;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.Timebase;
import androidx.camera.video.internal.VideoOutputSpec;
import androidx.camera.video.internal.encoder.EncoderFactory;

public class EncoderConfigureStep implements concurrent.CompleterResolver {
    final VideoEncoderSession session;
    final VideoOutputSpec outputSpec;
    final EncoderFactory factory;

    public EncoderConfigureStep(VideoEncoderSession session, SurfaceRequest request, Timebase timebase, VideoOutputSpec outputSpec, EncoderFactory factory) {
        this.session = session;
        this.outputSpec = outputSpec;
        this.factory = factory;
    }

    @Override
    public Object attachCompleter(concurrent.Completer completer) throws Exception {
        session.encoder = factory.a(session.sequentialExecutor, outputSpec);
        // CameraX completes only once the encoder's input surface is ready; this stub completes at
        // once.
        completer.set(session.encoder);
        return "configure";
    }
}
