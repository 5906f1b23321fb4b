// Stand-in for the Flutter engine's BinaryMessenger: an in-process table of channel handlers that calls go to.
package T7;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    final Map<String, p_2> a = new HashMap<>();

    public M6.d_2 send(String channel, o_2 call) {
        var reply = new M6.d_2();
        var handler = a.get(channel);
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
        return reply;
    }
}
