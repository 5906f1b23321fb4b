// Stands in for the media player's renderer exception (renamed): a cause and the renderer it came from.
package o1;

public class n_2 extends Exception {
    public final o_2 source;

    public n_2(Exception cause, o_2 source) {
        super(cause);
        this.source = source;
    }
}
