// Stands in for AndroidX core's InputContentInfoCompat: its implementation.
package input;

import content.ContentInfoImpl;

public class InputContentWrapper {
    public final ContentInfoImpl info;

    public InputContentWrapper(ContentInfoImpl info) {
        this.info = info;
    }
}
