// Stand-in for AppCompat's ActionBarOverlayLayout: its action-bar animator state.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

/**
 * Only two fields, none of AppCompat's layout behavior.
 */
public class ActionBarOverlayLayout extends FrameLayout {
    public ViewPropertyAnimator mCurrentActionBarTopAnimator;
    public boolean mAnimatingForFling;

    public ActionBarOverlayLayout(Context context) {
        super(context);
    }
}
