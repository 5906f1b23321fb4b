// Stands in for AndroidX fragment's transition view helper (renamed): a view's bounds on screen.
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

public class B0_2 {
    public static void j(View view, Rect bounds) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        bounds.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }
}
