// Stands in for CameraX's EncoderCallback: output config updates; encode errors and the stop notice come under its renamed name (EncoderCallback).
package encoder;

import androidx.camera.video.internal.encoder.EncoderCallback;

import config.OutputConfig;

public interface EncoderListener extends EncoderCallback {
    void onOutputConfig(OutputConfig config);
}
