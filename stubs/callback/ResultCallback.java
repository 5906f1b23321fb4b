// Stands in for a plug-in host's result for one method call, answering through the Flutter engine's result.
package callback;

import io.flutter.plugin.common.MethodChannel;

import methods.MethodInfo;

public final class ResultCallback {
    public final MethodInfo info;
    private final MethodChannel.Result result;

    public ResultCallback(MethodInfo info, MethodChannel.Result result) {
        this.info = info;
        this.result = result;
    }

    public void finish(Object value) {
        result.success(value);
    }

    public void fail(String message, String details, String code) {
        result.error(code, message, details);
    }
}
