// Stands in for CameraX's DeviceQuirks: the quirks of the device, none until some are put in.
package quirk;

import androidx.camera.core.impl.Quirks;

import java.util.List;

/**
 * Starts empty; CameraX's DeviceQuirks loads the quirks that match the running device.
 */
public final class DeviceQuirkRegistry {
    public static Quirks quirks = new Quirks(List.of());
}
