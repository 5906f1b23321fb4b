// Stands in for AndroidX core's ContentInfoCompat.BuilderCompat31Impl: hands on to the platform's ContentInfo.Builder.
package platform;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;
import androidx.core.view.ContentInfoCompat;
import compat.ContentInfoBuilder;

public class PlatformContentInfoBuilder implements ContentInfoBuilder {
    final ContentInfo.Builder builder;

    public PlatformContentInfoBuilder(ClipData clip, int source) {
        builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void setLinkUri(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfoCompat build() {
        return ContentInfoCompat.toContentInfoCompat(builder.build());
    }
}
