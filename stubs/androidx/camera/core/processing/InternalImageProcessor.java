// Stands in for CameraX's InternalImageProcessor: runs the processor and completes the completer with its response.
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;

public final class InternalImageProcessor {
    public final ImageProcessor processor;

    public InternalImageProcessor(ImageProcessor processor) {
        this.processor = processor;
    }

    public static void b(InternalImageProcessor self, ImageProcessor.Request request, concurrent.Completer completer) {
        try {
            completer.set(self.processor.process(request));
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
