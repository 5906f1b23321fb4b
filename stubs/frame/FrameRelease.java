// Stands in for CameraX's hold on a frame until it is released.
package frame;

public interface FrameRelease {
    void release();
}
