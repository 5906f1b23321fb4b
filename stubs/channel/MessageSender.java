// Stands in for the Flutter engine's BinaryMessenger (T7.f_2).
package channel;

public interface MessageSender {
    void send(String channel, Object message, camerahost.ReplyHandler reply);
}
