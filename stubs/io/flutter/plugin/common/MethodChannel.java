// Stand-in for the Flutter engine's MethodChannel: registers a handler under its name on the messenger, calls the Dart side's handler.
package io.flutter.plugin.common;

import channel.RecordedResult;

public class MethodChannel {
    final BinaryMessenger messenger;
    final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.handlers.put(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        var handler = messenger.dart.get(name);
        if (handler != null) {
            // Runs the Dart handler synchronously and drops its answer; Flutter sends Dart an
            // encoded message.
            handler.onMethodCall(new MethodCall(method, arguments), new RecordedResult());
        }
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }
}
