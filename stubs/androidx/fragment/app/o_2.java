// Stands in for AndroidX fragment's transition info (renamed): shared elements (n), whether it pops (o).
package androidx.fragment.app;

import androidx.collection.ArrayMap;

public class o_2 {
    public final ArrayMap n = new ArrayMap();
    public boolean o;
}
