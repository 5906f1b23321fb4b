// Stands in for CameraX's TextureViewImplementation: the next frame's completer and the future it completes.
package preview;

import camera.support.MultiTaskHandler;
import concurrent.Completer;
import future.ResultFuture;
import java.util.concurrent.atomic.AtomicReference;
import util.CommonUtils;

public class TextureViewImpl {
    public final AtomicReference<Completer> nextFrameCompleter = new AtomicReference<>();

    public ResultFuture waitForNextFrame() {
        return (ResultFuture) CommonUtils.toFuture(new MultiTaskHandler(14, this));
    }
}
