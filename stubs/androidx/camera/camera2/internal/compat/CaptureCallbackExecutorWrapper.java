// Stand-in for CameraX's capture-callback wrapper: forwards capture events to the callback on its executor.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import java.util.concurrent.Executor;

/**
 * Only completion and failure are forwarded; CameraX also forwards started, progressed, sequence
 * and buffer-lost events.
 */
public class CaptureCallbackExecutorWrapper extends CameraCaptureSession.CaptureCallback {
    final Executor a;
    final CameraCaptureSession.CaptureCallback b;

    public CaptureCallbackExecutorWrapper(Executor executor, CameraCaptureSession.CaptureCallback callback) {
        a = executor;
        b = callback;
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        a.execute(() -> b.onCaptureCompleted(session, request, result));
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {
        a.execute(() -> b.onCaptureFailed(session, request, failure));
    }
}
