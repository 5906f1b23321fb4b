// Stands in for the Flutter engine's BinaryMessenger sending a message (T7.f_2 carries it in process).
package channel;

public interface MessageSender {
    void send(String channel, Object message, camerahost.ReplyHandler reply);
}
