// Stands in for the Flutter engine's BasicMessageChannel.
package bridge;

public class ReplyChannel {
    public static final Object sharedCodec = camerahost.MessageCodecHolder.instance;
    private final channel.MessageSender messenger;
    private final String name;

    public ReplyChannel(channel.MessageSender messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, camerahost.ReplyHandler reply) {
        messenger.send(name, message, reply);
    }
}
