/*
 * Start and stop hooks; SENTINEL is a shared NoOpListener built with argument 2.
 */
package app.media.codec;

import pipeline.NoOpListener;

public interface PipelineListener {
    public static final NoOpListener SENTINEL = new NoOpListener(2);

    void start();

    void stop();
}
