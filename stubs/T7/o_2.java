// Stand-in for the Flutter engine's MethodCall: a method name and its map of arguments.
package T7;

import java.util.Map;

public class o_2 {
    public final String a;
    final Map<String, Object> b;

    public o_2(String method, Map<String, Object> arguments) {
        a = method;
        b = arguments;
    }

    public Object a(String key) {
        return b.get(key);
    }
}
