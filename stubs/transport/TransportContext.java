// Stands in for datatransport's TransportContext: the transport's backend name.
package transport;

public class TransportContext {
    public final String backendName;

    public TransportContext(String backendName) {
        this.backendName = backendName;
    }
}
