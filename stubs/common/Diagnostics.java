// Stands in for the media player's assertions and log.
package common;

import android.util.Log;

public final class Diagnostics {
    public static void check(boolean expression) {
        platform.Checks.checkState(expression);
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
