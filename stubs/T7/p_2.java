// Stand-in for the Flutter engine's MethodChannel.MethodCallHandler.
package T7;

public interface p_2 {
    void onMethodCall(o_2 call, q_2 result);
}
