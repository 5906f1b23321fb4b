// Stand-in for CameraX's EncodeException (renamed).
package Q;

public class h_2 extends Exception {
    public h_2(String message, Throwable cause) {
        super(message, cause);
    }
}
