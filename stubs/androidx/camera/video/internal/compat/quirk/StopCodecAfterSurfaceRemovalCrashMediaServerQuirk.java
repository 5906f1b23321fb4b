// Stands in for CameraX's video quirk of that name.
package androidx.camera.video.internal.compat.quirk;

public class StopCodecAfterSurfaceRemovalCrashMediaServerQuirk implements androidx.camera.core.impl.Quirk {
}
