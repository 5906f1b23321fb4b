// Stands in for the media player's media-source event forwarder (renamed): the player whose collector (h) hears load errors.
package f1;

public class W_2 {
    public final B_2 b;

    public W_2(B_2 player) {
        b = player;
    }
}
