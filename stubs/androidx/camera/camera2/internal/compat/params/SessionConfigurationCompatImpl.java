// Stand-in for CameraX's session configuration: type, state callback, outputs, input, executor.
package androidx.camera.camera2.internal.compat.params;

import android.hardware.camera2.CameraCaptureSession;
import java.util.List;
import java.util.concurrent.Executor;

public class SessionConfigurationCompatImpl {
    final int a;
    final List b;
    final Executor e;
    final CameraCaptureSession.StateCallback h;
    final InputConfigurationCompat i;

    /**
     * The input configuration comes through this constructor; CameraX's impl gets it through
     * setInputConfiguration.
     */
    public SessionConfigurationCompatImpl(int sessionType, List outputs, Executor executor, CameraCaptureSession.StateCallback callback, InputConfigurationCompat input) {
        a = sessionType;
        b = outputs;
        e = executor;
        h = callback;
        i = input;
    }

    public int getSessionType() {
        return a;
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return h;
    }

    public List getOutputConfigurations() {
        return b;
    }

    public InputConfigurationCompat getInputConfiguration() {
        return i;
    }

    public Executor getExecutor() {
        return e;
    }
}
