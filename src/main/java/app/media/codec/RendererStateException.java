package app.media.codec;

import player.RendererException;
import player.RendererInfo;

/**
 * Accepts only IllegalStateException causes. Both arguments go straight to RendererException.
 */
public final class RendererStateException extends RendererException {
    public RendererStateException(IllegalStateException cause, RendererInfo source) {
        super(cause, source);
    }
}
