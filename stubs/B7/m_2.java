// Stand-in for the QR-scan plug-in's task kind 15: decodes an image held in memory.
package B7;

import android.graphics.BitmapFactory;

import io.flutter.plugin.common.MethodChannel;

public class m_2 implements Runnable {
    final io.flutter.plugin.platform.v_2 a;
    final byte[] b;
    final MethodChannel.Result c;

    public m_2(io.flutter.plugin.platform.v_2 presenter, byte[] bytes, MethodChannel.Result result, int kind) {
        a = presenter;
        b = bytes;
        c = result;
    }

    @Override
    public void run() {
        a.a(BitmapFactory.decodeByteArray(b, 0, b.length), c);
    }
}
