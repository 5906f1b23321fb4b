package app.media.codec;

/**
 * An empty interface with no methods to implement.
 */
public interface FrameHandler {
}
