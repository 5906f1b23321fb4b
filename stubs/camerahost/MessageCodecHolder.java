// Stands in for the Flutter camera plug-in's message codec (messages stay objects in process).
package camerahost;

public final class MessageCodecHolder {
    public static final Object instance = new Object();
}
