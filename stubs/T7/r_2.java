// Stand-in for the Flutter engine's MethodChannel: registers a handler under its name on the messenger, calls the other side (a).
package T7;

public class r_2 {
    final f_2 a;
    final String b;

    public r_2(f_2 messenger, String name) {
        a = messenger;
        b = name;
    }

    public void b(p_2 handler) {
        a.a.put(b, handler);
    }

    public void a(String method, java.util.Map<String, Object> arguments) {
        var handler = a.dart.get(b);
        if (handler != null) {
            handler.onMethodCall(new o_2(method, arguments), new M6.d_2());
        }
    }
}
