// Stand-in for CameraX's EncoderCallback (renamed): encode errors (l) and the stop notice; encoder.EncoderListener extends it.
package Q;

public interface o_2 {
    void l(h_2 error);

    void onEncodeStop();
}
