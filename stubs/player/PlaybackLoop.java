// Stands in for the media player's internal playback loop, which delivers messages on other threads.
package player;

public class PlaybackLoop {
}
