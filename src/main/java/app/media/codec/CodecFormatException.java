/*
 * Checked exception that wraps a cause and keeps the Format it concerns in a public final field.
 */
package app.media.codec;

import media.Format;

public final class CodecFormatException extends Exception {
    public final Format format;

    public CodecFormatException(Exception cause, Format format) {
        super(cause);
        this.format = format;
    }
}
