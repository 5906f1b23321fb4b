// Stand-in for CameraX's video device quirks: none until some are put in.
package androidx.camera.video.internal.compat.quirk;

import androidx.camera.core.impl.Quirks;

import java.util.List;

public class DeviceQuirks {
    /**
     * Always empty here, while CameraX loads quirks for the device it runs on.
     */
    public static Quirks a = new Quirks(List.of());
}
