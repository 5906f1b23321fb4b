// Stand-in for the QR-scan plug-in's scan task: kind 0 reads an image file, kind 1 an image at a URL.
package u7;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.net.URL;

public class a_2 implements Runnable {
    final io.flutter.plugin.platform.v_2 a;
    final String b;
    final MethodChannel.Result c;
    final int d;

    public a_2(io.flutter.plugin.platform.v_2 presenter, String source, MethodChannel.Result result, int kind) {
        a = presenter;
        b = source;
        c = result;
        d = kind;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (d == 0) {
            bitmap = BitmapFactory.decodeFile(b);
        } else {
            try (var in = new URL(b).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // unreadable URL: no bitmap, answered with ""
            }
        }
        a.a(bitmap, c);
    }
}
