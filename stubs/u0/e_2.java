// Stand-in for AndroidX core's font-request result (package-private there): a typeface, or a failure status b.
package u0;

import android.graphics.Typeface;

public class e_2 {
    public final Typeface a;
    public final int b;

    public e_2(Typeface typeface, int status) {
        a = typeface;
        b = status;
    }
}
