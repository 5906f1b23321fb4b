// Stands in for CameraX's active recording: the audio amplitude it last heard.
package camera;

public final class RecorderSession {
    public double audioAmplitude;
}
