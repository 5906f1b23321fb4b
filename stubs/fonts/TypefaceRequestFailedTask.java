// Stand-in for a library task; kind 5 tells a font-request callback that the request failed with a status.
package fonts;

import androidx.core.provider.FontsContractCompat;

public class TypefaceRequestFailedTask implements Runnable {
    final int status;
    final Object callback;

    public TypefaceRequestFailedTask(int status, int kind, Object callback) {
        this.status = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        ((FontsContractCompat.FontRequestCallback) callback).onTypefaceRequestFailed(status);
    }
}
