// Stands in for the Flutter engine's BasicMessageChannel.
package bridge;

import io.flutter.plugin.common.BinaryMessenger;

public class ReplyChannel {
    public static final Object sharedCodec = camerahost.MessageCodecHolder.instance;
    private final BinaryMessenger messenger;
    private final String name;

    public ReplyChannel(BinaryMessenger messenger, String name, Object codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(Object message, camerahost.ReplyHandler reply) {
        // The codec and task queue are ignored, while Flutter's channel encodes messages with its
        // codec.
        messenger.send(name, message, reply);
    }
}
