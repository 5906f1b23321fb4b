// Stand-in for Material's SideSheetBehavior: its sheet view and state (5 hidden).
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

public class SideSheetBehavior {
    public WeakReference<View> viewRef;
    public int state = 3;

    public void setStateInternal(int state) {
        this.state = state;
        // Callbacks are not notified here, unlike Material's side sheet.
        View view = viewRef == null ? null : viewRef.get();
        if (view != null) {
            view.setVisibility(state == 5 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
