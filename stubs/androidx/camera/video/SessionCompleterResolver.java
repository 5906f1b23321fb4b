// Stands in for CameraX's encoder-session completer hook: keeps the released (0) or ready-surface (1) completer.
package androidx.camera.video;

public class SessionCompleterResolver implements concurrent.CompleterResolver {
    final VideoEncoderSession session;
    final int which;

    public SessionCompleterResolver(VideoEncoderSession session, int which) {
        this.session = session;
        this.which = which;
    }

    @Override
    public Object attachCompleter(concurrent.Completer completer) {
        if (which == 0) {
            session.releasedCompleter = completer;
        } else {
            session.readyToReleaseCompleter = completer;
        }
        return "VideoEncoderSession " + which;
    }
}
