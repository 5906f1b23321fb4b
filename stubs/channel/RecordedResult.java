// Stand-in for the Flutter engine's reply to one method call: keeps how it was answered (outcome) and the value or error code.
package channel;

import io.flutter.plugin.common.MethodChannel;

public class RecordedResult implements MethodChannel.Result {
    public volatile String outcome;
    public volatile Object value;

    @Override
    public void success(Object result) {
        value = result;
        outcome = "success";
    }

    @Override
    public void error(String code, String message, Object details) {
        // Keeps the code only; the engine's reply also sends message and details.
        value = code;
        outcome = "error";
    }

    @Override
    public void notImplemented() {
        outcome = "notImplemented";
    }
}
