// Stands in for CameraX's Recorder surface listener: the recorder (g).
package androidx.camera.video;

public class RecorderSurfaceListener {
    public final Object g;

    public RecorderSurfaceListener(Recorder recorder) {
        g = recorder;
    }
}
