package app.media.codec;

/**
 * Accepts only IllegalStateException causes. Both arguments go straight to o1.n_2.
 */
public final class RendererStateException extends o1.n_2 {
    public RendererStateException(IllegalStateException cause, o1.o_2 source) {
        super(cause, source);
    }
}
