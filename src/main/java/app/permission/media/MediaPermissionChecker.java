/*
 * Checks and requests media read permissions in one of three modes fixed at construction: mode 0
 * uses read and write external storage, mode 1 uses read external storage plus optional media
 * location, and any other mode picks per-type media permissions from the mediaTypes bit mask.
 * requestStoragePermissions first applies the mode's grant test and, if it passes, calls the
 * request's granted listener; otherwise it passes the built list to the shared launchRequest with
 * code 3001. checkPermissionStatus applies a similar test without asking and maps it to Authorized
 * or Denied. hasMediaLocationAccess answers per mode as well.
 */
package app.permission.media;

import checkers.PermissionChecker;

import status.PermissionStatus;

import lists.ListBuilder;

import listeners.GrantedListener;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;

import requests.PermissionRequest;

public final class MediaPermissionChecker extends PermissionChecker {
    // 0: read/write external storage, 1: read external storage only, other: per media type (bit 1 images, bit 2 video, bit 4 audio)
    public final int mode;

    public MediaPermissionChecker(int mode) {
        super(2);
        this.mode = mode;
    }

    @Override
    public final void requestStoragePermissions(PermissionRequest request, Context context, int mediaTypes, boolean includeMediaLocation) {
        switch (this.mode) {
            case 0:
                // Mode 0 ignores both mediaTypes and includeMediaLocation; the list is only used
                // when a request has to be launched.
                ArrayList permissions1 = ListBuilder.toArrayList(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
                // When the grant test passes, nothing is launched; with a null granted listener
                // the call simply returns with no visible effect.
                if (hasLegacyStorageAccess(context)) {
                    GrantedListener grantedListener1 = (GrantedListener) request.grantedListener;
                    if (grantedListener1 != null) {
                        grantedListener1.onGranted();
                        return;
                    }
                    return;
                }
                // All three modes launch with the same request code 3001, so the result handler
                // cannot tell the modes apart by code.
                PermissionChecker.launchRequest(request, permissions1, 3001);
                return;
            case 1:
                ArrayList permissions2 = ListBuilder.toArrayList(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                if (includeMediaLocation) {
                    permissions2.add("android.permission.ACCESS_MEDIA_LOCATION");
                }
                // The list is turned into a String array of the same length to pass to
                // areAllGranted.
                if (areAllGranted(context, Arrays.copyOf((String[]) permissions2.toArray(new String[0]), permissions2.size()))) {
                    GrantedListener grantedListener2 = (GrantedListener) request.grantedListener;
                    if (grantedListener2 != null) {
                        grantedListener2.onGranted();
                        return;
                    }
                    return;
                }
                PermissionChecker.launchRequest(request, permissions2, 3001);
                return;
            default:
                ArrayList permissions3 = new ArrayList();
                // The mask bits are tested on their own, so a value such as 5 selects images and
                // audio but not video.
                boolean includeImages = (mediaTypes & 1) == 1;
                boolean includeVideo = (mediaTypes & 2) == 2;
                boolean includeAudio = (mediaTypes & 4) == 4;
                // Images and video are requested together: mediaTypes 1, 2 or 3 each add both
                // READ_MEDIA_IMAGES and READ_MEDIA_VIDEO.
                if (includeImages || includeVideo) {
                    permissions3.add("android.permission.READ_MEDIA_IMAGES");
                    permissions3.add("android.permission.READ_MEDIA_VIDEO");
                }
                if (includeAudio) {
                    permissions3.add("android.permission.READ_MEDIA_AUDIO");
                }
                // Media location is added in every non-legacy mode when asked, independent of the
                // mask.
                if (includeMediaLocation) {
                    permissions3.add("android.permission.ACCESS_MEDIA_LOCATION");
                }
                if (areAllGranted(context, Arrays.copyOf((String[]) permissions3.toArray(new String[0]), permissions3.size()))) {
                    GrantedListener grantedListener3 = (GrantedListener) request.grantedListener;
                    if (grantedListener3 != null) {
                        grantedListener3.onGranted();
                        return;
                    }
                    return;
                }
                PermissionChecker.launchRequest(request, permissions3, 3001);
                return;
        }
    }

    /**
     * The write part is false only when isPermanentlyDenied holds for write and write is not
     * granted; otherwise a missing write grant is tolerated and the result rests on read being
     * granted.
     */
    public boolean hasLegacyStorageAccess(Context context) {
        return (PermissionChecker.isPermanentlyDenied(context, "android.permission.WRITE_EXTERNAL_STORAGE") && !PermissionChecker.isGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE") ? false : true) && PermissionChecker.isGranted(context, "android.permission.READ_EXTERNAL_STORAGE");
    }

    @Override
    public final PermissionStatus checkPermissionStatus(Application application, int mediaTypes) {
        boolean allGranted;
        switch (this.mode) {
            case 0:
                return hasLegacyStorageAccess(application) ? PermissionStatus.Authorized : PermissionStatus.Denied;
            case 1:
                // Unlike the request path, mode 1 here does not take media location into account.
                return areAllGranted(application, "android.permission.READ_EXTERNAL_STORAGE") ? PermissionStatus.Authorized : PermissionStatus.Denied;
            default:
                boolean includeVideo = (mediaTypes & 2) == 2;
                boolean includeAudio = (mediaTypes & 4) == 4;
                // Image, video and audio are checked one by one as the mask asks, while the
                // request path always asks for images and video together.
                if ((mediaTypes & 1) == 1) {
                    allGranted = PermissionChecker.isGranted(application, "android.permission.READ_MEDIA_IMAGES");
                } else {
                    allGranted = true;
                }
                // Example with mediaTypes 5: allGranted is the images grant, the video term passes
                // it through unchanged, and the audio term adds the audio grant, so Authorized
                // needs images and audio. With mediaTypes 0 every term is true and the result is
                // Authorized.
                return (includeVideo ? allGranted && PermissionChecker.isGranted(application, "android.permission.READ_MEDIA_VIDEO") : allGranted) && (includeAudio ? allGranted && PermissionChecker.isGranted(application, "android.permission.READ_MEDIA_AUDIO") : allGranted) ? PermissionStatus.Authorized : PermissionStatus.Denied;
        }
    }

    @Override
    public final boolean hasMediaLocationAccess(Context context) {
        switch (this.mode) {
            case 0:
                // In legacy storage mode media location is reported as available without checking
                // a permission.
                return true;
            case 1:
                return PermissionChecker.isGranted(context, "android.permission.ACCESS_MEDIA_LOCATION");
            default:
                return PermissionChecker.isGranted(context, "android.permission.ACCESS_MEDIA_LOCATION");
        }
    }
}
