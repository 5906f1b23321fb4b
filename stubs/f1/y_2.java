// Stands in for the media player's component listener under its renamed name (player.ComponentListener).
package f1;

public class y_2 extends player.ComponentListener {
    public final B_2 a;

    public y_2(B_2 player) {
        super(player);
        a = player;
    }
}
