// Stand-in for CameraX's encoder codec callback (renamed): its encoder (k).
package Q;

public class A_2 extends encoder.CodecCallback {
    public final C_2 k;

    public A_2(C_2 encoder) {
        super(encoder);
        k = encoder;
    }
}
