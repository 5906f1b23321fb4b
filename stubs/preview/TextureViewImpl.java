// Stands in for CameraX's TextureViewImplementation: the next frame's completer and the future it completes.
package preview;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera.support.MultiTaskHandler;
import concurrent.Completer;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.atomic.AtomicReference;

public class TextureViewImpl {
    public final AtomicReference<Completer> nextFrameCompleter = new AtomicReference<>();

    public ListenableFuture waitForNextFrame() {
        return CallbackToFutureAdapter.getFuture(new MultiTaskHandler(14, this));
    }
}
