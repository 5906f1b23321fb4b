// Stand-in for CameraX's recorder callback (renamed): hears the configured encoder or the failure.
package A8;

public class n_2 implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {
    public n_2(int kind, Object owner, Object session, boolean flag) {
    }

    @Override
    public void onSuccess(Object value) {
    }

    @Override
    public void onFailure(Throwable t) {
    }
}
