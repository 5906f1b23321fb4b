// Stand-in for a library task; kind 9 hands a retrieved typeface to its font-request callback.
package fonts;

import android.graphics.Typeface;
import androidx.core.provider.FontsContractCompat;

public class TypefaceRetrievedTask implements Runnable {
    final Object callback, typeface;

    public TypefaceRetrievedTask(int kind, Object callback, Object typeface) {
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) callback).onTypefaceRetrieved((Typeface) typeface);
    }
}
