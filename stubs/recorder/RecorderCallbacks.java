// Stands in for CameraX Recorder's audio source callback: its error consumer and the recording it feeds.
package recorder;

import camera.RecorderSession;
import functions.ValueConsumer;

public final class RecorderCallbacks {
    public final ValueConsumer errorConsumer;
    public final RecorderSession recording;

    public RecorderCallbacks(ValueConsumer errorConsumer, RecorderSession recording) {
        this.errorConsumer = errorConsumer;
        this.recording = recording;
    }
}
