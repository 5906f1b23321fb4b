// Stand-in for the QR-scan plug-in's scan presenter: decodes a bitmap with ZXing and answers on its handler's thread.
package rscan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import io.flutter.plugin.common.MethodChannel;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import java.util.concurrent.ExecutorService;

public class ScanPresenter {
    public final Activity activity;
    public MultiFormatReader reader;
    public ExecutorService executor;
    public Handler handler;

    public ScanPresenter(Activity activity) {
        this.activity = activity;
    }

    public void decode(Bitmap bitmap, MethodChannel.Result result) {
        var text = "";
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            var pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            try {
                text = reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
            } catch (NotFoundException e) {
                // no code in the image: answered with ""
            }
        }
        var answer = text;
        handler.post(() -> result.success(answer));
    }
}
