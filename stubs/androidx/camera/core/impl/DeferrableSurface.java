// Stands in for CameraX's DeferrableSurface: close() marks it closed.
package androidx.camera.core.impl;

public class DeferrableSurface {
    public boolean closed;

    /**
     * Only sets the flag; CameraX's close also completes its termination future once the surface
     * is unused.
     */
    public void close() {
        closed = true;
    }
}
