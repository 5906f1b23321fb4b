/*
 * Static pass-throughs that read the location switch and the GNSS hardware year and model name
 * from a given LocationManager, with no checks or caching of their own.
 */
package app.location;

import android.location.LocationManager;

// LocationManager 的位置开关状态与 GNSS 硬件信息
public abstract class LocationHardware {

    public static boolean isLocationEnabled(LocationManager locMgr) {
        return locMgr.isLocationEnabled();
    }

    public static int getHardwareYear(LocationManager locMgr) {
        return locMgr.getGnssYearOfHardware();
    }

    public static String getHardwareModelName(LocationManager locMgr) {
        return locMgr.getGnssHardwareModelName();
    }

}
