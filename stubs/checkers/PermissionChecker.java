// Stand-in for a permissions plug-in's base checker (renamed internals): checks and launches system requests.
package checkers;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.List;

import requests.PermissionRequest;
import status.PermissionStatus;

public abstract class PermissionChecker {
    private static final HashSet<String> requested = new HashSet<>();
    public final int kind;

    protected PermissionChecker(int kind) {
        this.kind = kind;
    }

    public abstract void requestStoragePermissions(PermissionRequest request, Context context, int mediaTypes, boolean includeMediaLocation);

    public abstract PermissionStatus checkPermissionStatus(Application application, int mediaTypes);

    public abstract boolean hasMediaLocationAccess(Context context);

    public static void launchRequest(PermissionRequest request, List<String> permissions, int requestCode) {
        requested.addAll(permissions);
        request.activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
    }

    public static boolean isGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Asked for before, still refused, and no rationale left to show. */
    public static boolean isPermanentlyDenied(Context context, String permission) {
        return requested.contains(permission) && !isGranted(context, permission)
                && !(context instanceof Activity && ((Activity) context).shouldShowRequestPermissionRationale(permission));
    }

    public static boolean areAllGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
