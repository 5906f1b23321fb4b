// Stand-in for CameraX's MainThreadAsyncHandler: an asynchronous handler on the main looper.
package androidx.camera.core.impl.utils;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadAsyncHandler {
    public static Handler getInstance() {
        return Handler.createAsync(Looper.getMainLooper());
    }
}
