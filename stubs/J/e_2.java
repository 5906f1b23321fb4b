// Stands in for CameraX's EncoderFactory (renamed): makes an encoder for an output spec.
package J;

import java.util.concurrent.Executor;

public interface e_2 {
    Object a(Executor executor, L.f_2 outputSpec) throws Exception;
}
