// Stands in for CameraX's ImageProcessor: processes a request into a response.
package androidx.camera.core;

public interface ImageProcessor {
    interface Request {
    }

    Object process(Request request) throws Exception;
}
