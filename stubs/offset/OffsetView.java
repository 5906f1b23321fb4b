// Stand-in for a library's offset view holder (renamed internals).
package offset;

import android.view.View;

public class OffsetView {
    public final View view;
    public float offset;

    public OffsetView(View view) {
        this.view = view;
    }

    public void setOffset(float offset) {
        this.offset = offset;
        view.invalidate();
    }
}
