// Stands in for datatransport's metrics uploader: its event store.
package scheduling;

public class MetricsUploader {
    public final Object eventStore;

    public MetricsUploader(Object eventStore) {
        this.eventStore = eventStore;
    }
}
