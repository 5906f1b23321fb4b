// Stands in for CameraX's encoder-session completer hook (renamed): keeps the released (0) or ready-surface (1) completer.
package J;

public class W_2 implements concurrent.CompleterResolver {
    final Z_2 session;
    final int which;

    public W_2(Z_2 session, int which) {
        this.session = session;
        this.which = which;
    }

    @Override
    public Object attachCompleter(concurrent.Completer completer) {
        if (which == 0) {
            session.g = completer;
        } else {
            session.k = completer;
        }
        return "VideoEncoderSession " + which;
    }
}
