// Stand-in for the media player's SampleQueue, a track output.
package v1;

public class W_2 implements D1.L_2 {
}
