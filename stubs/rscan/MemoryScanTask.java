// Stand-in for the QR-scan plug-in's task kind 15: decodes an image held in memory.
package rscan;

import android.graphics.BitmapFactory;

import io.flutter.plugin.common.MethodChannel;

import rscan.ScanPresenter;

public class MemoryScanTask implements Runnable {
    final ScanPresenter presenter;
    final byte[] bytes;
    final MethodChannel.Result result;

    public MemoryScanTask(ScanPresenter presenter, byte[] bytes, MethodChannel.Result result, int kind) {
        this.presenter = presenter;
        this.bytes = bytes;
        this.result = result;
    }

    @Override
    public void run() {
        presenter.decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), result);
    }
}
