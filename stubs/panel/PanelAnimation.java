// Stand-in for a library's looping panel animation (renamed internals).
package panel;

import android.animation.ValueAnimator;

public class PanelAnimation {
    public final ValueAnimator animator;

    public PanelAnimation(ValueAnimator animator) {
        this.animator = animator;
    }

    public void reset() {
    }
}
