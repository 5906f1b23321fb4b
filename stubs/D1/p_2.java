// Stand-in for the media player's DummyTrackOutput: a track output that keeps nothing.
package D1;

public class p_2 implements L_2 {
}
