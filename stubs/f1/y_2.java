// Stands in for the media player's component listener under its renamed name (player.ComponentListener).
package f1;

import player.PlayerCore;

public class y_2 extends player.ComponentListener {
    public y_2(PlayerCore player) {
        super(player);
    }
}
