// Stands in for CameraX's ImageProxy: the image it wraps.
package androidx.camera.core;

import android.media.Image;

public interface ImageProxy {
    Image getImage();
}
