// Stands in for the Flutter camera plug-in's resolution feature.
package resolution;

public class SizeSetting {
    public final android.util.Size previewSize;

    public SizeSetting(android.util.Size previewSize) {
        this.previewSize = previewSize;
    }
}
