/*
 * Runs a horizontal swipe-to-dismiss drag for a SwipeDismissBehavior through ViewDragHelper. On
 * capture it records the child's left edge and the pointer id; while moving it clamps the position
 * to one child width from that start according to the allowed direction and fades alpha with the
 * distance; on release it decides from fling velocity or drag distance whether to dismiss and
 * settles the view off screen or back to the start. startLeft and activePointerId are shared
 * between these callbacks, and -1 means no pointer holds the view. The vertical position never
 * changes.
 */
package app.ui.animation;

import android.view.View;
import android.view.ViewParent;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import views.ViewSupport;

public final class SwipeDismissDragCallback extends ViewDragHelper.Callback {
    /**
     * Left edge of the child when it was captured; clamping, fading and the release decision all
     * measure from it.
     */
    public int startLeft;
    public final SwipeDismissBehavior swipeBehavior;
    public int activePointerId = -1;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        this.swipeBehavior = behavior;
    }

    @Override // ViewDragHelper.Callback
    public final int clampViewPositionHorizontal(View child, int left, int dx) {
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        // Layout direction 1 is right-to-left, which mirrors directions 0 and 1.
        boolean isRtl = child.getLayoutDirection() == 1;
        int minLeft;
        int maxRight;
        // Example with startLeft 100 and width 300: direction 0 in left-to-right allows 100 to
        // 400, direction 1 allows -200 to 100, and direction 2 or any other value allows -200 to
        // 400.
        switch (this.swipeBehavior.swipeDirection) {
            case 0:
                if (isRtl) {
                    minLeft = this.startLeft - child.getWidth();
                    maxRight = this.startLeft;
                    break;
                } else {
                    minLeft = this.startLeft;
                    maxRight = minLeft + child.getWidth();
                    break;
                }
            case 1:
                if (isRtl) {
                    minLeft = this.startLeft;
                    maxRight = minLeft + child.getWidth();
                    break;
                } else {
                    minLeft = this.startLeft - child.getWidth();
                    maxRight = this.startLeft;
                    break;
                }
            case 2:
                minLeft = this.startLeft - child.getWidth();
                maxRight = this.startLeft + child.getWidth();
                break;
            default:
                minLeft = this.startLeft - child.getWidth();
                maxRight = this.startLeft + child.getWidth();
                break;
        }
        // A drag to left 450 under direction 0 left-to-right is held at 400; one to 50 is held at
        // 100.
        return Math.min(Math.max(minLeft, left), maxRight);
    }

    @Override // ViewDragHelper.Callback
    public final int clampViewPositionVertical(View child, int top, int dy) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override // ViewDragHelper.Callback
    public final int getViewHorizontalDragRange(View child) {
        // A positive range lets ViewDragHelper treat the child as horizontally draggable when it
        // checks touch slop.
        return child.getWidth();
    }

    @Override // ViewDragHelper.Callback
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.startLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        // Stops the parent from intercepting so it cannot take over the drag; the behavior's flag
        // is set only for the length of the call and cleared right after.
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.requestingDisallowInterceptTouchEvent = false;
        }
    }

    @Override // ViewDragHelper.Callback
    public final void onViewDragStateChanged(int state) {
        this.swipeBehavior.getClass();
    }

    @Override // ViewDragHelper.Callback
    public final void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
        float width = child.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.swipeBehavior;
        float alphaStartSwipeDistance = width * swipeDismissBehavior.alphaStartSwipeDistance;
        float alphaEndSwipeDistance = child.getWidth() * swipeDismissBehavior.alphaEndSwipeDistance;
        // Distance is absolute, so fading is the same on either side of the start.
        float swipeDistance = Math.abs(left - this.startLeft);
        if (swipeDistance <= alphaStartSwipeDistance) {
            child.setAlpha(1.0f);
        } else if (swipeDistance >= alphaEndSwipeDistance) {
            child.setAlpha(0.0f);
        } else {
            // Example with width 200 and alpha fractions 0.1 and 0.6: fading runs from 20 to 120
            // pixels, and a swipe of 70 gives alpha 1 - 50/100 = 0.5.
            float alpha = Math.min(Math.max(0.0f, 1.0f - ((swipeDistance - alphaStartSwipeDistance) / (alphaEndSwipeDistance - alphaStartSwipeDistance))), 1.0f);
            child.setAlpha(alpha);
        }
    }

    @Override // ViewDragHelper.Callback
    public final void onViewReleased(View child, float xvel, float yvel) {
        // Releasing frees the view so any pointer may capture it next.
        this.activePointerId = -1;
        int childWidth = child.getWidth();
        boolean dismiss = true;
        int targetLeft;
        if (xvel != 0.0f) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            boolean isRtl = child.getLayoutDirection() == 1;
            int i = this.swipeBehavior.swipeDirection;
            // A fling dismisses only when it points along the allowed swipe direction
            if (i != 2 && (i == 0 ? (isRtl ? !(xvel < 0.0f) : !(xvel > 0.0f))
                    : i != 1 || (isRtl ? !(xvel > 0.0f) : !(xvel < 0.0f)))) {
                dismiss = false;
            }
        } else {
            // Without a fling, dismissal needs the drag to reach the threshold fraction of the
            // width; with width 200 and threshold 0.5 a move of 99 snaps back and 100 dismisses.
            int change = child.getLeft() - this.startLeft;
            int thresholdDistance = Math.round(child.getWidth() * this.swipeBehavior.dragDismissThreshold);
            if (Math.abs(change) < thresholdDistance) {
                dismiss = false;
            }
        }
        if (dismiss) {
            // A leftward fling always exits to the left; otherwise the side is chosen by where the
            // view sits relative to its start.
            if (xvel < 0.0f) {
                targetLeft = this.startLeft - childWidth;
            } else {
                targetLeft = child.getLeft() < this.startLeft ? this.startLeft - childWidth : this.startLeft + childWidth;
            }
        } else {
            // A non-dismissed view returns to its captured position.
            targetLeft = this.startLeft;
            dismiss = false;
        }
        // A runnable is posted on the next animation frame only while settling is still in
        // progress. It carries whether the view is being dismissed. A view already at its target
        // is dismissed at once.
        if (this.swipeBehavior.viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
            swipe.DismissRunnable dismissRunnable = new swipe.DismissRunnable(this.swipeBehavior, child, dismiss);
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            child.postOnAnimation(dismissRunnable);
        } else if (dismiss && this.swipeBehavior.listener != null) {
            this.swipeBehavior.listener.onDismiss(child);
        }
    }

    @Override // ViewDragHelper.Callback
    public final boolean tryCaptureView(View child, int pointerId) {
        // Capture is allowed when no pointer holds the view or the same pointer asks again, and
        // only if the behavior permits swiping this child.
        int i = this.activePointerId;
        return (i == -1 || i == pointerId) && this.swipeBehavior.canSwipeDismissView(child);
    }
}
