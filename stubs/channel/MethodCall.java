// Stands in for the Flutter engine's MethodCall with any argument (a T7.o_2, whose arguments are a map).
package channel;

public class MethodCall extends T7.o_2 {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        super(method, null);
        this.method = method;
        this.arguments = arguments;
    }
}
