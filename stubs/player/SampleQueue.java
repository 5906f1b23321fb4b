// Stand-in for the media player's SampleQueue, a track output.
package player;

import player.TrackOutput;

/**
 * Empty: takes no formats or samples, unlike the media player's SampleQueue.
 */
public class SampleQueue implements TrackOutput {
}
