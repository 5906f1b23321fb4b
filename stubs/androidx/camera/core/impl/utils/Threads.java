// Stands in for CameraX's Threads.
package androidx.camera.core.impl.utils;

import android.os.Looper;

public final class Threads {
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void a(Runnable runnable, java.util.concurrent.CountDownLatch latch) {
        runnable.run();
        latch.countDown();
    }
}
