// Stands in for CameraX's EncoderCallback: output config updates and encode errors.
package encoder;

import config.OutputConfig;

public interface EncoderListener {
    void onOutputConfig(OutputConfig config);

    void onError(String message, Throwable error);
}
