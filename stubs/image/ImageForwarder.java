// Stands in for CameraX's reprocessing image forwarder: its lock, closed flag, timestamp override and image writer (a device surface).
package image;

import android.media.Image;

public class ImageForwarder {
    public final Object lock = new Object();
    public boolean closed;
    public boolean overrideTimestamp;
    public long timestamp = -1L;
    public final Writer imageWriter;

    public ImageForwarder(Writer imageWriter) {
        this.imageWriter = imageWriter;
    }

    public interface Writer {
        void queueInputImage(Image image);
    }
}
