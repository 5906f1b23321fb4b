// Stands in for the media player's internal playback loop.
package player;

/**
 * Empty: none of the media player's internal playback loop runs here.
 */
public class PlaybackLoop {
}
