// Stands in for AndroidX core's InputContentInfoCompat implementation (API 25+): hands on to the platform's InputContentInfo.
package content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * AndroidX's implementation can also release the permission it requested, but this stub has no
 * releasePermission.
 */
public class ContentInfoImpl {
    final InputContentInfo info;

    public ContentInfoImpl(InputContentInfo info) {
        this.info = info;
    }

    public void requestPermission() {
        info.requestPermission();
    }

    public Object getInputContentInfo() {
        return info;
    }

    public ClipDescription getDescription() {
        return info.getDescription();
    }

    public Uri getContentUri() {
        return info.getContentUri();
    }

    public Uri getLinkUri() {
        return info.getLinkUri();
    }
}
