// Stand-in for the Flutter engine's BinaryMessenger: in-process tables of channel handlers that calls and messages go to.
package io.flutter.plugin.common;

import channel.RecordedResult;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** The Dart side's handlers, which this side's calls (MethodChannel.invokeMethod) reach. */
    public final Map<String, MethodChannel.MethodCallHandler> dart = new HashMap<>();
    public final Map<String, java.util.function.BiConsumer<Object, camerahost.ReplyHandler>> messageHandlers = new HashMap<>();

    public void send(String channel, Object message, camerahost.ReplyHandler reply) {
        var handler = messageHandlers.get(channel);
        if (handler != null) {
            // The handler runs at once on the calling thread; Flutter delivers the message to Dart
            // asynchronously.
            handler.accept(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }

    public RecordedResult send(String channel, MethodCall call) {
        var reply = new RecordedResult();
        var handler = handlers.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
        return reply;
    }
}
