// Stand-in for a library's looping panel animation (renamed internals).
package panel;

import android.animation.ValueAnimator;

public class PanelAnimation {
    public final ValueAnimator animator;
    public float fraction;

    public PanelAnimation(ValueAnimator animator) {
        this.animator = animator;
        animator.addUpdateListener(a -> fraction = a.getAnimatedFraction());
    }

    public void reset() {
        fraction = 0.0f;
    }
}
