/*
 * A checked exception with a message only; EncoderConfigResolver.resolve throws it when no codec
 * matches.
 */
package app.camera.buffer;

/** No encoder on the device fits the requested media. */
public final class EncoderConfigException extends Exception {
    public EncoderConfigException(String message) {
        super(message);
    }
}
