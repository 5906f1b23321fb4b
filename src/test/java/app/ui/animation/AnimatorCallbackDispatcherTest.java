/*
 * Drives AnimatorCallbackDispatcher with each selector and checks the effect on its target. The
 * effects are: clearing stored animators, resetting translation, advancing a color index, hiding a
 * side sheet and restarting a panel animation. Other selectors forward to an AnimationCallback, a
 * dismiss action or transition listeners. Most cases call the listener methods directly with an
 * unrelated animator. The AnimationCallback and dismiss cases attach to a real ValueAnimator, so
 * the framework delivers start, cancel and end.
 */
package app.ui.animation;

import static org.junit.Assert.*;

import android.animation.ValueAnimator;
import android.view.View;
import androidx.appcompat.widget.ActionBarOverlayLayout;
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import indicator.ColorCycle;
import indicator.TransitionListener;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import offset.OffsetView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import panel.PanelAnimation;
import transition.TransitionHost;
import views.AnimationCallback;

@RunWith(RobolectricTestRunner.class)
public class AnimatorCallbackDispatcherTest {

    @Test
    public void eventsReachEachKindOfTarget() {
        var animator = ValueAnimator.ofFloat(0f, 1f);
        var view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 10, 10);
        var bottom = new HideBottomViewOnScrollBehavior();
        bottom.currentAnimator = view.animate();
        // Selector 0 clears the behavior's current animator when an animation ends.
        new AnimatorCallbackDispatcher(0, bottom).onAnimationEnd(animator);
        assertNull(bottom.currentAnimator);
        var offset = new OffsetView(view);
        view.setTranslationY(40f);
        // Selector 1 puts the wrapped view's translation back to zero on end.
        new AnimatorCallbackDispatcher(1, offset).onAnimationEnd(animator);
        assertEquals(0f, view.getTranslationY(), 0f);
        var colors = new ColorCycle(new ColorCycle.Spec(1, 2, 3));
        colors.index = 2;
        // On repeat, selector 2 wraps the index: with three colors, index 2 goes back to 0.
        new AnimatorCallbackDispatcher(2, colors).onAnimationRepeat(animator);
        assertEquals(0, colors.index);
        var sheet = new SideSheetBehavior();
        sheet.viewRef = new WeakReference<>(view);
        new AnimatorCallbackDispatcher(3, sheet).onAnimationEnd(animator);
        // Selector 3 hides the sheet's view on end and requests a new layout.
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertTrue(view.isLayoutRequested());
        var panel = new PanelAnimation(ValueAnimator.ofFloat(0f, 1f));
        new AnimatorCallbackDispatcher(4, panel).onAnimationEnd(animator);
        // Selector 4 starts the panel's own animator when the given animation ends.
        assertTrue(panel.animator.isStarted());
        var overlay = new ActionBarOverlayLayout(view.getContext());
        overlay.mCurrentActionBarTopAnimator = overlay.animate();
        new AnimatorCallbackDispatcher(5, overlay).onAnimationCancel(animator);
        assertNull(overlay.mCurrentActionBarTopAnimator);

        var heard = new ArrayList<String>();
        var played = ValueAnimator.ofFloat(0f, 1f);
        // ValueAnimator.cancel calls onAnimationCancel and then onAnimationEnd, which is why the
        // first run reads start, cancel, end.
        played.addListener(new AnimatorCallbackDispatcher(new AnimationCallback() {
            public void onStart() { heard.add("start"); }
            public void onEnd() { heard.add("end"); }
            public void onCancel() { heard.add("cancel"); }
        }, view));
        // The dismiss action appears once in the trace, right after the first end; the second run
        // adds only start and end.
        played.addListener(new AnimatorCallbackDispatcher(7, (dismiss.DismissAction) () -> heard.add("dismiss")));
        played.start();
        played.cancel();
        played.start();
        played.end();
        var host = new TransitionHost();
        host.listeners.add(new TransitionListener() {
            public void onTransitionStart(TransitionHost h) { heard.add("shown"); }
            public void onTransitionEnd(TransitionHost h) { heard.add("hidden"); }
        });
        // Selector 8 maps start to onTransitionStart and end to onTransitionEnd for each listener
        // on the host.
        new AnimatorCallbackDispatcher(8, host).onAnimationStart(animator);
        new AnimatorCallbackDispatcher(8, host).onAnimationEnd(animator);
        assertEquals("[start, cancel, end, dismiss, start, end, shown, hidden]", heard.toString());
    }
}
