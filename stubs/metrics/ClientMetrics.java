// Stands in for datatransport's ClientMetrics: dropped event counts per log source and reason.
package metrics;

import java.util.HashMap;
import java.util.Map;

public class ClientMetrics {
    public static final int SCHEMA_VERSION = 7;
    public final Map<String, Map<DropReason, Long>> droppedEvents = new HashMap<>();
}
