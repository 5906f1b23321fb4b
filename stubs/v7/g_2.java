// Stand-in for the QR-scan plug-in's camera-event listener.
package v7;

public interface g_2 {
    void b(String id, String method);
}
