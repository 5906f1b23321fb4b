// Stand-in for CameraX's encoder-session configure callback (renamed): READY (4) on success, RELEASED (5) on failure.
package A;

public class e_2 implements androidx.camera.core.impl.utils.futures.FutureCallback<Object> {
    final J.Z_2 session;

    public e_2(int kind, J.Z_2 session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Object encoder) {
        session.i = 4;
    }

    @Override
    public void onFailure(Throwable t) {
        session.i = 5;
    }
}
