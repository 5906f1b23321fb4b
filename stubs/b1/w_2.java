// Stands in for the media player's Util (renamed): the SDK level.
package b1;

public class w_2 {
    public static final int a = platform.DeviceInfo.SDK_INT;
}
