/*
 * Drives SwipeDismissBehavior with synthetic touch events on a 300-pixel-wide child and checks
 * drag position, fading, settling and dismissal. It then calls SwipeDismissDragCallback directly
 * to check capture and horizontal clamping for each swipe direction and layout direction. The main
 * looper is idled so that layout and the settle animation complete between steps.
 */
package app.ui.animation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDragCallbackTest {
    /**
     * Builds a touch event at a fixed y of 10, so only the action, x and event time vary.
     */
    private static MotionEvent touch(int action, int x, long time) {
        return MotionEvent.obtain(0, time, action, x, 10, 0);
    }

    @Test
    public void dragFadesClampsSettlesAndDismisses() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var parent = new FrameLayout(activity);
        var child = new View(activity);
        parent.addView(child, new FrameLayout.LayoutParams(300, 100));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        var behavior = new SwipeDismissBehavior();
        behavior.swipeDirection = 0;
        behavior.alphaEndSwipeDistance = 1.0f;
        var dismissed = new ArrayList<View>();
        behavior.listener = dismissed::add;
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_DOWN, 10, 0));
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_MOVE, 220, 2000));
        // A 210-pixel drag moves the left edge to 210. With alpha fading over the full width,
        // alpha is 1 - 210/300 = 0.3.
        assertEquals(210, child.getLeft());
        assertEquals(0.3f, child.getAlpha(), 0.01f);
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_UP, 220, 3000));
        // After release, idling lets the settle animation finish: the child ends at the parent
        // width and one dismissal is reported.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(300, child.getLeft());
        assertEquals(1, dismissed.size());

        var callback = new SwipeDismissDragCallback(behavior);
        callback.onViewCaptured(child, 1);
        // After capture with pointer 1, tryCaptureView for pointer 0 returns false.
        assertFalse(callback.tryCaptureView(child, 0));
        // Direction 0 returns 300 for a target of 0. Direction 1 also returns 300 for a target of
        // 500 in left-to-right layout, but 500 once the child is right-to-left.
        assertEquals(300, callback.clampViewPositionHorizontal(child, 0, 0));
        behavior.swipeDirection = 1;
        assertEquals(300, callback.clampViewPositionHorizontal(child, 500, 0));
        // Android applies a right-to-left layout direction only when the application declares RTL
        // support, so the flag is set before the child's direction changes.
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        child.measure(0, 0);
        assertEquals(500, callback.clampViewPositionHorizontal(child, 500, 0));
        behavior.swipeDirection = 2;
        // Direction 2 clamps a target of -500 to 0.
        assertEquals(0, callback.clampViewPositionHorizontal(child, -500, 0));

        // A drag from 310 far to the left ends at 0 and counts a second dismissal on release.
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_DOWN, 310, 4000));
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_MOVE, -400, 6000));
        assertEquals(0, child.getLeft());
        behavior.onTouchEvent(parent, touch(MotionEvent.ACTION_UP, -400, 8000));
        assertEquals(2, dismissed.size());
    }
}
