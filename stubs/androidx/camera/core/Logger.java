// Stand-in for CameraX's Logger: warnings go to android.util.Log.
package androidx.camera.core;

import android.util.Log;

public final class Logger {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
