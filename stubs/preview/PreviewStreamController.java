// Stands in for CameraX's PreviewStreamStateObserver: the preview implementation it waits on.
package preview;

public class PreviewStreamController {
    public final TextureViewImpl implementation;

    public PreviewStreamController(TextureViewImpl implementation) {
        this.implementation = implementation;
    }
}
