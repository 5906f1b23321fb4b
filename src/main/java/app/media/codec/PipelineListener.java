package app.media.codec;

/**
 * SENTINEL is one shared instance, created when the interface is initialized.
 */
public interface PipelineListener {
    public static final U5.e_2 SENTINEL = new U5.e_2(2);

    void start();

    void stop();
}
