// Stands in for the media player's media-source event forwarder: the player whose collector hears load errors.
package player;

public class MediaSourceEventForwarder {
    public final PlayerCore player;

    public MediaSourceEventForwarder(PlayerCore player) {
        this.player = player;
    }
}
