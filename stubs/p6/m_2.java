// ZXing's ResultPoint under its renamed name, with its coordinates as the fields a and b.
package p6;

public class m_2 extends com.google.zxing.ResultPoint {
    public final float a, b;

    public m_2(float x, float y) {
        super(x, y);
        a = x;
        b = y;
    }
}
