// Stand-in for Material's SwipeDismissBehavior: the fields the drag callback reads, settling through ViewDragHelper.
package com.google.android.material.behavior;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

import app.ui.animation.SwipeDismissDragCallback;

public class SwipeDismissBehavior {
    public interface OnDismissListener {
        void onDismiss(View view);
    }

    public OnDismissListener listener;
    public int swipeDirection = 2;
    public float dragDismissThreshold = 0.5f;
    public float alphaStartSwipeDistance = 0.0f;
    public float alphaEndSwipeDistance = 0.5f;
    public boolean requestingDisallowInterceptTouchEvent;
    public ViewDragHelper viewDragHelper;

    public boolean canSwipeDismissView(View view) {
        return true;
    }

    public boolean onTouchEvent(ViewGroup parent, MotionEvent event) {
        // Creates the drag helper here; Material creates it while intercepting and returns false
        // without one.
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, new SwipeDismissDragCallback(this));
        }
        viewDragHelper.processTouchEvent(event);
        return true;
    }
}
