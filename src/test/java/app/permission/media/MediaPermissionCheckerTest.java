/*
 * Checks MediaPermissionChecker across its constructor modes. It verifies which granted
 * permissions count as Authorized for a given access value. It also verifies whether
 * requestStoragePermissions runs the grant callback at once or asks the activity for a permission
 * list under request code 3001. The granted counter counts callback runs, and lastAsked reads the
 * shadow's most recent request.
 */
package app.permission.media;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static status.PermissionStatus.Authorized;
import static status.PermissionStatus.Denied;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import requests.PermissionRequest;

@RunWith(RobolectricTestRunner.class)
public class MediaPermissionCheckerTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * A one-element array, so the callback lambda can increment a count the test reads.
     */
    private final int[] granted = new int[1];
    private final PermissionRequest request = new PermissionRequest(activity, () -> granted[0]++);

    private String[] lastAsked() {
        var asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3001, asked.requestCode);
        return asked.requestedPermissions;
    }

    @Test
    public void checksAndRequestsPerMode() {
        var app = activity.getApplication();
        shadowOf(app).grantPermissions(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO);
        // In mode 2, with images and video granted, access value 3 is Authorized but 5 is Denied.
        // Requesting 3 runs the callback directly, while requesting 5 with location asks for
        // images, video, audio and media location.
        var checker = new MediaPermissionChecker(2);
        assertEquals(Authorized, checker.checkPermissionStatus(app, 3));
        assertEquals(Denied, checker.checkPermissionStatus(app, 5));
        checker.requestStoragePermissions(request, activity, 3, false);
        assertEquals(1, granted[0]);
        checker.requestStoragePermissions(request, activity, 5, true);
        assertArrayEquals(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VIDEO, READ_MEDIA_AUDIO, ACCESS_MEDIA_LOCATION}, lastAsked());

        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE);
        // In mode 1 with the location flag, the request asks for external read plus media
        // location, even though read is already granted.
        new MediaPermissionChecker(1).requestStoragePermissions(request, activity, 0, true);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, ACCESS_MEDIA_LOCATION}, lastAsked());
        var readWrite = new MediaPermissionChecker(0);
        // In mode 0, with read granted and no location flag, the callback runs directly (count 2).
        // Once read is denied, the status is Denied and the request asks for read and write.
        readWrite.requestStoragePermissions(request, activity, 0, false);
        assertEquals(2, granted[0]);
        shadowOf(app).denyPermissions(READ_EXTERNAL_STORAGE);
        assertEquals(Denied, readWrite.checkPermissionStatus(app, 0));
        readWrite.requestStoragePermissions(request, activity, 0, false);
        assertArrayEquals(new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE}, lastAsked());
    }
}
