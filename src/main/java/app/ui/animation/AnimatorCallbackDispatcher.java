/*
 * Routes Animator start, end, cancel and repeat events to one target whose type is fixed by kind:
 * 0 a HideBottomViewOnScrollBehavior, 1 an OffsetView, 2 a ColorCycle, 3 a SideSheetBehavior, 4 a
 * PanelAnimation, 5 an ActionBarOverlayLayout, 6 an AnimationCallback, 7 a DismissAction and 8 a
 * TransitionHost. Each callback switches on kind and falls back to the AnimatorListenerAdapter
 * behaviour for kinds it does not handle. The target is cast only when an event for its kind
 * arrives, so a target of the wrong type fails with ClassCastException at that point rather than
 * at construction.
 */
package app.ui.animation;

import offset.OffsetView;

import indicator.ColorCycle;
import indicator.TransitionListener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import panel.PanelAnimation;

import java.lang.ref.Reference;
import java.util.ArrayList;

import views.AnimationCallback;

import dismiss.DismissAction;

import transition.TransitionHost;

// Forwards animator events to the target object; kind selects what the target is and how it reacts.
public final class AnimatorCallbackDispatcher extends AnimatorListenerAdapter {
    /**
     * Chooses both the cast applied to target and which callbacks react; see the switch in each
     * callback for the kinds each one handles.
     */
    public final int kind;
    public final Object target;

    public AnimatorCallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Always sets kind 6, so start, end and cancel are forwarded to the callback.
     */
    public AnimatorCallbackDispatcher(AnimationCallback callback, View view) {
        this.kind = 6;
        this.target = callback;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 5:
                // Cancel and end both clear the current animator and the fling flag, so the layout
                // is left idle however the animation stops.
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            case 6:
                ((AnimationCallback) this.target).onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((HideBottomViewOnScrollBehavior) this.target).currentAnimator = null;
                return;
            case 1:
                OffsetView offsetView = (OffsetView) this.target;
                // Resets both the view translation and the stored offset to zero, so the two agree
                // after the animation.
                offsetView.view.setTranslationY(0.0f);
                offsetView.setOffset(0.0f);
                return;
            case 3:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // Moves the behavior to internal state 5, then asks the sheet view to lay out
                // again only if the reference exists and still holds a view.
                sideSheetBehavior.setStateInternal(5);
                Reference reference = sideSheetBehavior.viewRef;
                if (reference == null || reference.get() == null) {
                    return;
                }
                ((View) sideSheetBehavior.viewRef.get()).requestLayout();
                return;
            case 4:
                PanelAnimation panelAnimation = (PanelAnimation) this.target;
                // Resets the panel and starts its animator again, so each end leads straight into
                // another run.
                panelAnimation.reset();
                panelAnimation.animator.start();
                return;
            case 5:
                ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout) this.target;
                actionBarOverlayLayout.mCurrentActionBarTopAnimator = null;
                actionBarOverlayLayout.mAnimatingForFling = false;
                return;
            case 6:
                ((AnimationCallback) this.target).onEnd();
                return;
            case 7:
                ((DismissAction) this.target).dismiss();
                // The listener removes itself after dismissing, so a later run of the same
                // animator does not dismiss again.
                animator.removeListener(this);
                return;
            case 8:
                TransitionHost transitionHost = (TransitionHost) this.target;
                // Listeners are copied before iterating, so a listener may add or remove listeners
                // from the host during its callback without disturbing the loop.
                ArrayList list = new ArrayList(transitionHost.listeners);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((TransitionListener) list.get(i)).onTransitionEnd(transitionHost);
                }
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        switch (this.kind) {
            case 2:
                super.onAnimationRepeat(animator);
                ColorCycle colorCycle = (ColorCycle) this.target;
                // Each repeat advances to the next colour and wraps; with three colours index 2
                // becomes 0. dirty marks that the new colour has not been applied yet.
                colorCycle.index = (colorCycle.index + 1) % colorCycle.spec.colors.length;
                colorCycle.dirty = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 6:
                ((AnimationCallback) this.target).onStart();
                return;
            case 8:
                TransitionHost transitionHost = (TransitionHost) this.target;
                // Same copy-then-iterate pattern as on end, so listeners may change the list
                // during onTransitionStart.
                ArrayList list = new ArrayList(transitionHost.listeners);
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((TransitionListener) list.get(i)).onTransitionStart(transitionHost);
                }
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
