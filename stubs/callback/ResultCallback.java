// Stands in for a plug-in host's result for one method call, answering through the Flutter engine's result.
package callback;

import methods.MethodInfo;

public final class ResultCallback {
    public final MethodInfo info;
    private final T7.q_2 result;

    public ResultCallback(MethodInfo info, T7.q_2 result) {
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
