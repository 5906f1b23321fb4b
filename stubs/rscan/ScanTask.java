// Stand-in for the QR-scan plug-in's scan task: kind 0 reads an image file, kind 1 an image at a URL.
package rscan;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.net.URL;

import rscan.ScanPresenter;

public class ScanTask implements Runnable {
    final ScanPresenter presenter;
    final String source;
    final MethodChannel.Result result;
    final int kind;

    public ScanTask(ScanPresenter presenter, String source, MethodChannel.Result result, int kind) {
        this.presenter = presenter;
        this.source = source;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        if (kind == 0) {
            bitmap = BitmapFactory.decodeFile(source);
        } else {
            try (var in = new URL(source).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                // unreadable URL: no bitmap, answered with ""
            }
        }
        presenter.decode(bitmap, result);
    }
}
