// Stand-in for Material's HideBottomViewOnScrollBehavior: its running animator.
package com.google.android.material.behavior;

import android.view.ViewPropertyAnimator;

public class HideBottomViewOnScrollBehavior {
    public ViewPropertyAnimator currentAnimator;
}
