// Stand-in for CameraX's SessionConfigurationCompat.
package androidx.camera.camera2.internal.compat.params;

public class SessionConfigurationCompat {
    public final SessionConfigurationCompatImpl impl;

    public SessionConfigurationCompat(SessionConfigurationCompatImpl impl) {
        this.impl = impl;
    }
}
