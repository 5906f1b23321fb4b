// Stands in for the Flutter engine's MethodCallHandler (= T7.p_2): calls from the in-process messenger reach it.
package channel;

public interface MethodCallHandler extends T7.p_2 {
    void onMethodCall(MethodCall call, MethodResult result);

    @Override
    default void onMethodCall(T7.o_2 call, T7.q_2 result) {
        onMethodCall((MethodCall) call, (MethodResult) result);
    }
}
