// Stands in for CameraX's EncoderCallback: output config updates; encode errors and the stop notice come under its renamed name (Q.o_2).
package encoder;

import config.OutputConfig;

public interface EncoderListener extends Q.o_2 {
    void onOutputConfig(OutputConfig config);
}
