// Stands in for CameraX's Logger: writes to android.util.Log.
package androidx.camera.core;

import android.util.Log;

/**
 * Always logs; CameraX first checks its minimum log level.
 */
public final class Logger {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void w(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }

    public static void e(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
