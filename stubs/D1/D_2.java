// ZXing's WhiteRectangleDetector under its renamed name: hands on to it.
package D1;

import com.google.zxing.NotFoundException;
import com.google.zxing.common.detector.WhiteRectangleDetector;

public class D_2 {
    public final WhiteRectangleDetector a;

    public D_2(t6.b_2 image) throws NotFoundException {
        a = new WhiteRectangleDetector(image.c);
    }
}
