// Stand-in for CameraX's recorder callback (renamed): keeps the configured encoder or the failure.
package A8;

public class n_2 implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {
    public Object result;
    public Throwable error;

    public n_2(int kind, Object owner, Object session, boolean flag) {
    }

    @Override
    public void onSuccess(Object value) {
        result = value;
    }

    @Override
    public void onFailure(Throwable t) {
        error = t;
    }
}
