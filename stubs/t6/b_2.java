// ZXing's BitMatrix under its renamed name (ZXing's is final): hands on to it, with width a and height b.
package t6;

import com.google.zxing.common.BitMatrix;

public class b_2 {
    public final int a, b;
    public final BitMatrix c;

    public b_2(BitMatrix matrix) {
        c = matrix;
        a = matrix.getWidth();
        b = matrix.getHeight();
    }

    public boolean b(int x, int y) {
        return c.get(x, y);
    }
}
