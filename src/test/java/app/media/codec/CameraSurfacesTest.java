/*
 * Covers camera surface plumbing reached through TaskDispatcher and DispatchRunnable: removing
 * capture callbacks from a SessionConfig builder, cancelling updates only on the main thread,
 * sizing or invalidating SurfaceView requests, running work through a coordinator, and binding
 * CameraX once its provider future is complete. Most assertions follow synchronous run() calls;
 * one uses a second thread to prove a thread check.
 */
package app.media.codec;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.util.Size;
import android.view.*;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.view.SurfaceViewImplementation;
import camera.SessionCaptureCallback;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraSurfacesTest {
    private final List<Object> got = new ArrayList<>();

    @Test
    public void captureCallbacksAreRemovedAndUpdatesCancelledOnlyOnTheMainThread() throws Exception {
        var builder = new SessionConfig.Builder();
        var capture = new SessionCaptureCallback();
        // The same callback is added twice, and the list must be empty afterwards, so every
        // occurrence is removed, not only the first.
        builder.cameraCaptureCallbacks.addAll(List.of(capture, capture));
        new TaskDispatcher(8, capture, builder).run();
        var cancelled = new AtomicBoolean();
        new DispatchRunnable(cancelled, builder, capture, 4).run();
        assertTrue(cancelled.get() && builder.cameraCaptureCallbacks.isEmpty());
        // Off the main thread, kind 4 must throw IllegalStateException even with null arguments.
        // The result goes into got because a failed assertion inside another thread would not fail
        // the test; the size check below catches it.
        var thread = new Thread(() -> got.add(assertThrows(IllegalStateException.class, () -> new DispatchRunnable(null, null, null, 4).run())));
        thread.start();
        thread.join();
        assertEquals(1, got.size());
    }

    @Test
    public void surfaceViewTakesTheRequestSizeOrInvalidatesItWhenAsked() {
        // getSurfaceFrame returns an empty Rect. Every other call records its first two arguments
        // as "WxH", so got lists only the sizes the implementation sets.
        var holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurfaceFrame") ? new Rect() : got.add(args[0] + "x" + args[1]));
        var impl = new SurfaceViewImplementation(new SurfaceView(RuntimeEnvironment.getApplication()) {
            @Override public SurfaceHolder getHolder() { return holder; }
        });
        var first = new SurfaceRequest(new Size(1920, 1080));
        // The first request's size must be applied and the request serviced.
        new DispatchRunnable(impl, first, null, 12).run();
        impl.f.g = true;
        var second = new SurfaceRequest(new Size(640, 480));
        // Made after the implementation's state is changed, this request must be invalidated
        // without any resize, and that state must be reset, as the final assertion shows.
        new DispatchRunnable(impl, second, null, 12).run();
        assertEquals(List.of("1920x1080"), got);
        assertTrue(first.isServiced() && second.invalidated && !impl.f.g);
    }

    @Test
    public void workRunsAndCameraXBindsOnceItsProviderIsReady() {
        // The work item must run on the coordinator's direct executor before run() returns.
        new app.camera.buffer.DispatchRunnable(0, new app.camera.buffer.WorkCoordinator(Runnable::run), (app.camera.buffer.WorkItem) () -> got.add("work")).run();
        assertEquals(List.of("work"), got);
        var provider = new concurrent.Completer();
        // The provider future is already complete, so kind 22 can bind straight away and store
        // both the provider and the owner.
        provider.set("provider");
        var cameraX = new com.ixrevan.sns.internal.core.presentation.camera.CameraX();
        androidx.lifecycle.LifecycleOwner owner = () -> null;
        new DispatchRunnable(provider.future, cameraX, owner, 22).run();
        assertEquals(List.of("provider", owner), List.of(cameraX.cameraProvider, cameraX.lifecycleOwner));
    }
}
