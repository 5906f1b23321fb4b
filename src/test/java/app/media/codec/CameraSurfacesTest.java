package app.media.codec;

import static org.junit.Assert.*;

import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.util.Size;
import android.view.*;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.*;
import androidx.camera.core.processing.*;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import camera.*;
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
    public void surfacesReachTheirListenersAndCaptureCallbacksAreRemovedOnTheMainThread() throws Exception {
        var result = new SurfaceResult();
        new TaskDispatcher(6, new SurfaceRequestHandle(got::add), result).run();
        var surface = new Surface(new SurfaceTexture(0));
        new TaskDispatcher(9, new SurfaceOutput(got::add), surface).run();
        var entry = new SurfaceEntry();
        var own = entry.surface = new DeferrableSurface();
        new TaskDispatcher(7, entry, new DeferrableSurface()).run();
        assertSame(own, entry.surface);
        new TaskDispatcher(7, entry, own).run();
        assertNull(entry.surface);
        var builder = new SessionConfig.Builder();
        var capture = new SessionCaptureCallback();
        builder.cameraCaptureCallbacks.addAll(List.of(capture, capture));
        new TaskDispatcher(8, capture, builder).run();
        var cancelled = new AtomicBoolean();
        new DispatchRunnable(cancelled, builder, capture, 4).run();
        assertTrue(cancelled.get() && builder.cameraCaptureCallbacks.isEmpty());
        var thread = new Thread(() -> got.add(assertThrows(IllegalStateException.class, () -> new DispatchRunnable(null, null, null, 4).run())));
        thread.start();
        thread.join();
        assertEquals(List.of(result, surface), got.subList(0, 2));
        assertEquals(3, got.size());
    }

    @Test
    public void surfaceViewTakesTheRequestSizeUnlessASurfaceWasProvided() {
        var holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurfaceFrame") ? new Rect() : got.add(args[0] + "x" + args[1]));
        var impl = new T.r_2(new SurfaceView(RuntimeEnvironment.getApplication()) {
            @Override public SurfaceHolder getHolder() { return holder; }
        });
        var first = new SurfaceRequest(new Size(1920, 1080));
        new DispatchRunnable(impl, first, null, 12).run();
        assertEquals(List.of("1920x1080"), got);
        impl.f.g = true;
        var second = new SurfaceRequest(new Size(640, 480));
        new DispatchRunnable(impl, second, null, 12).run();
        assertTrue(first.isServiced() && second.invalidated && !impl.f.g);
    }

    @Test
    public void processorsNodesAndCameraXRunTheCallsGiven() throws Exception {
        Runnable task = () -> got.add("task"), fallback = () -> got.add("released");
        new DispatchRunnable(new DefaultSurfaceProcessor(null), task, fallback, 13).run();
        var dual = new DualSurfaceProcessor();
        dual.released = true;
        new DispatchRunnable(dual, task, fallback, 16).run();
        var completer = new Z.i_2();
        new DispatchRunnable(new InternalImageProcessor(request -> "processed"), null, completer, 14).run();
        var node = new SurfaceProcessorNode();
        var edge = new SurfaceEdge();
        new DispatchRunnable(node, edge, Map.entry("config", edge), 15).run();
        var request = new SurfaceRequest(new Size(4, 3));
        new app.camera.buffer.DispatchRunnable(10, dual, request).run();
        var latch = new java.util.concurrent.CountDownLatch(1);
        new app.camera.buffer.DispatchRunnable(9, task, latch).run();
        new app.camera.buffer.DispatchRunnable(0, new app.camera.buffer.WorkCoordinator(Runnable::run), (app.camera.buffer.WorkItem) () -> got.add("work")).run();
        assertEquals(List.of("task", "released", "task", "work"), got);
        assertTrue(request.isServiced() && latch.getCount() == 0 && node.outputs.get("config") == edge);
        assertEquals("processed", completer.future.get());
        var provider = new concurrent.Completer();
        provider.set("provider");
        var cameraX = new com.ixrevan.sns.internal.core.presentation.camera.CameraX();
        androidx.lifecycle.LifecycleOwner owner = () -> null;
        new DispatchRunnable(provider.future, cameraX, owner, 22).run();
        assertEquals(List.of("provider", owner), List.of(cameraX.cameraProvider, cameraX.lifecycleOwner));
    }
}
