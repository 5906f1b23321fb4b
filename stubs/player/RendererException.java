// Stands in for the media player's renderer exception: a cause and the renderer it came from.
package player;

public class RendererException extends Exception {
    public final RendererInfo source;

    public RendererException(Exception cause, RendererInfo source) {
        super(cause);
        this.source = source;
    }
}
