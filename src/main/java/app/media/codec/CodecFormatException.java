package app.media.codec;

/**
 * getCause() returns cause. format is stored as given, so handlers can read it directly.
 */
public final class CodecFormatException extends Exception {
    public final Y0.n_2 format;

    public CodecFormatException(Exception cause, Y0.n_2 format) {
        super(cause);
        this.format = format;
    }
}
