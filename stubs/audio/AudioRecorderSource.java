// Stands in for CameraX's AudioSource as its release reaches it: the audio input with its executor.
package audio;

import java.util.concurrent.Executor;

public class AudioRecorderSource extends AudioInput {
    public final Executor executor;

    public AudioRecorderSource(Executor executor) {
        this.executor = executor;
    }
}
