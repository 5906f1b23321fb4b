// Stands in for CameraX's AudioSource (renamed; the same object as audio.AudioRecorderSource, which the recorder releases): its state is audio.AudioInput's; recording callback (k) and its executor (j); the buffer provider and executor that case 6 hands it.
package M;

import java.util.concurrent.Executor;

public class c_2 extends audio.AudioRecorderSource {
    public Executor j;
    public A8.n_2 k;
    public J.y_2 bufferProvider;
    public Executor bufferExecutor;

    public c_2(Executor executor) {
        super(executor);
    }

    public void a(J.y_2 provider, Executor executor) {
        bufferProvider = provider;
        bufferExecutor = executor;
    }
}
