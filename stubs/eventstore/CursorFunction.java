// Stands in for datatransport's SQLiteEventStore.Function over a cursor.
package eventstore;

public interface CursorFunction {
    Object applyCursor(Object input);
}
