// Stand-in for CameraX's session state-callback wrapper: forwards each state to the callback on its executor.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import java.util.concurrent.Executor;

/**
 * Only configure events are forwarded; CameraX also forwards ready, active, closed and others.
 */
public class SessionStateCallbackExecutorWrapper extends CameraCaptureSession.StateCallback {
    final Executor a;
    final CameraCaptureSession.StateCallback b;

    public SessionStateCallbackExecutorWrapper(Executor executor, CameraCaptureSession.StateCallback callback) {
        a = executor;
        b = callback;
    }

    @Override
    public void onConfigured(CameraCaptureSession session) {
        a.execute(() -> b.onConfigured(session));
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session) {
        a.execute(() -> b.onConfigureFailed(session));
    }
}
