// Stands in for CameraX's EncoderFactory: makes an encoder for an output spec.
package androidx.camera.video.internal.encoder;

import androidx.camera.video.internal.VideoOutputSpec;

import java.util.concurrent.Executor;

public interface EncoderFactory {
    Object a(Executor executor, VideoOutputSpec outputSpec) throws Exception;
}
