// Stand-in for the Flutter engine's BinaryMessenger: in-process tables of channel handlers that calls and messages go to.
package T7;

import java.util.HashMap;
import java.util.Map;

public class f_2 implements channel.MessageSender {
    final Map<String, p_2> a = new HashMap<>();
    /** The Dart side's handlers, which this side's calls (MethodChannel.invokeMethod) reach. */
    public final Map<String, p_2> dart = new HashMap<>();
    public final Map<String, java.util.function.BiConsumer<Object, camerahost.ReplyHandler>> messageHandlers = new HashMap<>();

    @Override
    public void send(String channel, Object message, camerahost.ReplyHandler reply) {
        var handler = messageHandlers.get(channel);
        if (handler != null) {
            handler.accept(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }

    public M6.d_2 send(String channel, o_2 call) {
        var reply = new M6.d_2();
        var handler = a.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
        return reply;
    }
}
