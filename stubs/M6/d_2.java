// Stand-in for the Flutter engine's reply to one method call: keeps how it was answered (a) and the value or error code (b).
package M6;

public class d_2 implements messaging.ReplyResult {
    public volatile String a;
    public volatile Object b;

    @Override
    public void success(Object result) {
        b = result;
        a = "success";
    }

    @Override
    public void error(String code, String message, Object details) {
        b = code;
        a = "error";
    }

    @Override
    public void notImplemented() {
        a = "notImplemented";
    }
}
