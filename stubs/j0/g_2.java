// Stand-in for a library task; kind 9 hands a retrieved typeface to its font-request callback.
package j0;

import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat;

public class g_2 implements Runnable {
    final Object a, b;

    public g_2(int kind, Object callback, Object typeface) {
        a = callback;
        b = typeface;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) a).onTypefaceRetrieved((Typeface) b);
    }
}
