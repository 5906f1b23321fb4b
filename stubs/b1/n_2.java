// Stand-in for the media player's Log: warnings go to android.util.Log.
package b1;

import android.util.Log;

public class n_2 {
    public static void m(String tag, String message) {
        Log.w(tag, message);
    }
}
