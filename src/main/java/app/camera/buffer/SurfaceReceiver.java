/*
 * A callback interface with one method that takes the ready surface.
 */
package app.camera.buffer;

import android.view.Surface;

/** Is handed a surface once it is ready. */
public interface SurfaceReceiver {
    void onSurface(Surface surface);
}
