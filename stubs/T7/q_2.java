// Stand-in for the Flutter engine's MethodChannel.Result.
package T7;

public interface q_2 {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
