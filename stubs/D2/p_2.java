// Stand-in for a library task; kind 5 tells a font-request callback that the request failed with a status.
package D2;

import androidx.core.provider.FontsContractCompat;

public class p_2 implements Runnable {
    final int a;
    final Object b;

    public p_2(int status, int kind, Object callback) {
        a = status;
        b = callback;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) b).onTypefaceRequestFailed(a);
    }
}
