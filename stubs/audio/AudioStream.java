// Stands in for CameraX's AudioStream (device microphone or silence).
package audio;

public interface AudioStream {
    void release();
}
