// ZXing's GenericGF under its renamed name; ZXing keeps its arithmetic package-private, so the field's tables are built here.
package v6;

import app.camera.ScanHandler;

public class a_2 {
    final int[] a;
    public final int[] b;
    public final ScanHandler c;

    public a_2(int primitive, int size) {
        a = new int[size];
        b = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            a[i] = x;
            x <<= 1;
            if (x >= size) {
                x = (x ^ primitive) & (size - 1);
            }
        }
        for (int i = 0; i < size - 1; i++) {
            b[a[i]] = i;
        }
        c = new ScanHandler(this, new int[]{0});
    }

    public int b(int x, int y) {
        return x == 0 || y == 0 ? 0 : a[(b[x] + b[y]) % (a.length - 1)];
    }
}
