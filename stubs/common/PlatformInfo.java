// Stands in for the media player's device information.
package common;

public final class PlatformInfo {
    public static final int level = platform.DeviceInfo.SDK_INT;
}
