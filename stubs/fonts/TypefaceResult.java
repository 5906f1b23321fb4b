// Stand-in for AndroidX core's font-request result (package-private there): a typeface, or a failure status.
package fonts;

import android.graphics.Typeface;

public class TypefaceResult {
    public final Typeface typeface;
    public final int status;

    public TypefaceResult(Typeface typeface, int status) {
        this.typeface = typeface;
        this.status = status;
    }
}
