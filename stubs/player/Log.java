// Stand-in for the media player's Log: warnings go to android.util.Log.
package player;

public class Log {
    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
