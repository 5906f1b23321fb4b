// Stand-in for the media player's TrackOutput.
package player;

/**
 * Declares no methods; the media player's TrackOutput takes formats, sample data and sample
 * metadata.
 */
public interface TrackOutput {
}
