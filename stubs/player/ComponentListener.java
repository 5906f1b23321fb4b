// Stands in for the media player's component listener, through which renderers reach the player.
package player;

public class ComponentListener {
    public final PlayerCore player;
    public final PlayerCore owner;

    public ComponentListener(PlayerCore player) {
        this.player = owner = player;
    }
}
