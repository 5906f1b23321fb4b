// Stands in for the media player's reference to a renderer.
package wrapper;

public class RendererRef {
    public final Object renderer;

    public RendererRef(Object renderer) {
        this.renderer = renderer;
    }
}
