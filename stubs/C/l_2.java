// Stand-in for the QR-scan plug-in's camera-request state: a request is pending while a is set.
package C;

public class l_2 {
    public boolean a;
}
