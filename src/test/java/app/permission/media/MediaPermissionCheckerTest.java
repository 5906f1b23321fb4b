package app.permission.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import requests.PermissionRequest;
import status.PermissionStatus;

@RunWith(RobolectricTestRunner.class)
public class MediaPermissionCheckerTest {
    private static final String IMAGES = "android.permission.READ_MEDIA_IMAGES";
    private static final String VIDEO = "android.permission.READ_MEDIA_VIDEO";
    private static final String AUDIO = "android.permission.READ_MEDIA_AUDIO";
    private static final String LOCATION = "android.permission.ACCESS_MEDIA_LOCATION";
    private static final String READ = "android.permission.READ_EXTERNAL_STORAGE";
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final int[] granted = new int[1];
    private final PermissionRequest request = new PermissionRequest(activity, () -> granted[0]++);

    private String[] lastAsked() {
        var asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(3001, asked.requestCode);
        return asked.requestedPermissions;
    }

    @Test
    public void perMediaTypeChecksAndRequests() {
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(IMAGES, VIDEO);
        var checker = new MediaPermissionChecker(2);
        assertEquals(PermissionStatus.Authorized, checker.checkPermissionStatus(app, 3));
        assertEquals(PermissionStatus.Denied, checker.checkPermissionStatus(app, 5));
        checker.requestStoragePermissions(request, activity, 3, false);
        assertEquals(1, granted[0]);
        checker.requestStoragePermissions(request, activity, 5, true);
        assertArrayEquals(new String[]{IMAGES, VIDEO, AUDIO, LOCATION}, lastAsked());
    }

    @Test
    public void legacyModesAskOnlyWhatIsMissing() {
        var app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(READ);
        var readOnly = new MediaPermissionChecker(1);
        readOnly.requestStoragePermissions(request, activity, 0, false);
        assertEquals(1, granted[0]);
        readOnly.requestStoragePermissions(request, activity, 0, true);
        assertArrayEquals(new String[]{READ, LOCATION}, lastAsked());
        var readWrite = new MediaPermissionChecker(0);
        assertEquals(PermissionStatus.Authorized, readWrite.checkPermissionStatus(app, 0));
        readWrite.requestStoragePermissions(request, activity, 0, false);
        assertEquals(2, granted[0]);
        shadowOf(app).denyPermissions(READ);
        assertEquals(PermissionStatus.Denied, readWrite.checkPermissionStatus(app, 0));
        readWrite.requestStoragePermissions(request, activity, 0, false);
        assertArrayEquals(new String[]{READ, WRITE}, lastAsked());
    }
}
