// Stand-in for CameraX's recorder callback: hears the configured encoder or the failure.
package androidx.camera.video;

public class RecorderFutureCallback implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {
    public RecorderFutureCallback(int kind, Object owner, Object session, boolean flag) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
