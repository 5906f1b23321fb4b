// Stands in for an HTTP client's callback task (renamed): the call (c) whose answer it delivers.
package j2;

public class x_2 {
    public final Object c;

    public x_2(Object call) {
        c = call;
    }
}
