// Stands in for CameraX's Recorder surface listener: the recorder.
package androidx.camera.video;

public class RecorderSurfaceListener {
    public final Object recorder;

    public RecorderSurfaceListener(Recorder recorder) {
        this.recorder = recorder;
    }
}
