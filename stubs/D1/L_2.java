// Stand-in for the media player's TrackOutput.
package D1;

public interface L_2 {
}
