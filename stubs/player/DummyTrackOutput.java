// Stand-in for the media player's DummyTrackOutput: a track output that keeps nothing.
package player;

public class DummyTrackOutput implements TrackOutput {
}
