// Stands in for CameraX's AudioSource (the same object as audio.AudioRecorderSource, which the recorder releases): its state is audio.AudioInput's; recording callback (k) and its executor (j); the buffer provider and executor that case 6 hands it.
package androidx.camera.video.internal.audio;

import androidx.camera.video.RecorderFutureCallback;
import androidx.camera.video.internal.AudioBufferProvider;

import java.util.concurrent.Executor;

public class AudioSource extends audio.AudioRecorderSource {
    public Executor j;
    public RecorderFutureCallback k;
    public AudioBufferProvider bufferProvider;
    public Executor bufferExecutor;

    public AudioSource(Executor executor) {
        super(executor);
    }

    public void a(AudioBufferProvider provider, Executor executor) {
        bufferProvider = provider;
        bufferExecutor = executor;
    }
}
