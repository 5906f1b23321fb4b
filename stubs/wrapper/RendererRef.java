// Stands in for the media player's renderer reference.
package wrapper;

public class RendererRef {
    public Object renderer;
}
