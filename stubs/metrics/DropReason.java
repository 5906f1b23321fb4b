// Stands in for datatransport's LogEventDropped.Reason (stored as its ordinal).
package metrics;

public enum DropReason {
    /**
     * Only two reasons here; datatransport's enum also has CACHE_FULL and others.
     */
    REASON_UNKNOWN,
    MESSAGE_TOO_OLD
}
