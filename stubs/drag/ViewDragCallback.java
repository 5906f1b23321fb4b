// Renamed AndroidX ViewDragHelper.Callback with its unused arguments dropped, joined to the real one.
package drag;

import android.view.View;

import androidx.customview.widget.ViewDragHelper;

public abstract class ViewDragCallback extends ViewDragHelper.Callback {
    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract void onViewPositionChanged(View child, int left, int top);

    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        return clampViewPositionHorizontal(child, left);
    }

    @Override
    public final int clampViewPositionVertical(View child, int top, int dy) {
        return clampViewPositionVertical(child, top);
    }

    @Override
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        onViewPositionChanged(child, left, top);
    }
}
