package app.ui.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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

    @Test
    public void dragPastThresholdFadesSettlesAndDismisses() {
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

        behavior.onTouchEvent(parent, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        behavior.onTouchEvent(parent, MotionEvent.obtain(0, 1000, MotionEvent.ACTION_MOVE, -50, 10, 0));
        assertEquals(0, child.getLeft());
        behavior.onTouchEvent(parent, MotionEvent.obtain(0, 2000, MotionEvent.ACTION_MOVE, 160, 10, 0));
        assertEquals(210, child.getLeft());
        assertEquals(0.3f, child.getAlpha(), 0.01f);
        behavior.onTouchEvent(parent, MotionEvent.obtain(0, 3000, MotionEvent.ACTION_UP, 160, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(300, child.getLeft());
        assertEquals(0.0f, child.getAlpha(), 0.0f);
        assertEquals(1, dismissed.size());
    }

    @Test
    public void clampFollowsDirectionAndLayoutAndOnePointerHolds() {
        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var child = new View(activity);
        child.layout(100, 0, 400, 100);
        var behavior = new SwipeDismissBehavior();
        var callback = new SwipeDismissDragCallback(behavior);
        callback.onViewCaptured(child, 0);
        assertFalse(callback.tryCaptureView(child, 1));
        assertTrue(callback.tryCaptureView(child, 0));
        assertEquals(-200, callback.clampViewPositionHorizontal(child, -500));
        behavior.swipeDirection = 1;
        assertEquals(100, callback.clampViewPositionHorizontal(child, 250));
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_SUPPORTS_RTL;
        child.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        child.measure(0, 0);
        assertEquals(250, callback.clampViewPositionHorizontal(child, 250));
        behavior.swipeDirection = 0;
        assertEquals(100, callback.clampViewPositionHorizontal(child, 250));
    }
}
