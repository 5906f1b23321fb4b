// Stands in for the media player's video frame listener.
package player;

/**
 * Declares no methods, unlike the media player's frame-metadata callback.
 */
public interface VideoFrameMetadataListener {
}
