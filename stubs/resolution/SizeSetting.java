// Stands in for the Flutter camera plug-in's resolution feature: its preview size.
package resolution;

public class SizeSetting {
    public final android.util.Size previewSize;

    public SizeSetting(android.util.Size previewSize) {
        this.previewSize = previewSize;
    }
}
