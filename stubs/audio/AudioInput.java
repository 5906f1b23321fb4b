// Stands in for CameraX's AudioSource: state (ordinal plus one: 1 configured, 2 started, 3 released), buffer source, streams, amplitude.
package audio;

import app.camera.buffer.BufferSource;

public class AudioInput {
    public int state = 1;
    public BufferSource bufferSource;
    public AudioStream audioStream;
    public AudioStream fallbackStream;
    public double amplitude;

    public void setBufferSource(BufferSource source) {
        bufferSource = source;
    }

    public void stopPolling() {
    }

    public void setState(int state) {
        this.state = state;
    }
}
