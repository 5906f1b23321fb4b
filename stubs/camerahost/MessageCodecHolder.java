// Stands in for the Flutter camera plug-in's message codec.
package camerahost;

public final class MessageCodecHolder {
    /**
     * A plain object, not a working message codec as in the plug-in.
     */
    public static final Object instance = new Object();
}
