// Stands in for the Flutter engine's BinaryMessenger reply: the Flutter side's answer to a message.
package channel;

public interface MessageReply {
    void reply(Object reply);
}
