// Stand-in for CameraX's encoder callback task (renamed): kind 1 tells the callback that encoding stopped.
package Q;

public class y_2 implements Runnable {
    final o_2 callback;
    final int kind;

    public y_2(o_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            callback.onEncodeStop();
        }
    }
}
