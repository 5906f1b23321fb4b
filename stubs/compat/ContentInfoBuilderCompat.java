// Stands in for AndroidX core's ContentInfoCompat.BuilderCompatImpl (before API 31): builds through the real ContentInfoCompat.Builder.
package compat;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.ContentInfoCompat;

public class ContentInfoBuilderCompat implements ContentInfoBuilder {
    public ClipData clip;
    public int source;
    Uri linkUri;
    Bundle extras;

    @Override
    public void setLinkUri(Uri linkUri) {
        this.linkUri = linkUri;
    }

    @Override
    public void setExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public ContentInfoCompat build() {
        return new ContentInfoCompat.Builder(clip, source).setLinkUri(linkUri).setExtras(extras).build();
    }
}
