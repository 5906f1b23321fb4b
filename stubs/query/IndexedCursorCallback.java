// Stands in for datatransport's loadClientMetrics cursor lambda: dropped counts per log source into ClientMetrics.
package query;

import android.database.Cursor;
import eventstore.CursorFunction;
import eventstore.EventStore;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import metrics.ClientMetrics;
import metrics.DropReason;

public class IndexedCursorCallback implements CursorFunction {
    final Map<String, Map<DropReason, Long>> map;
    final Supplier<Object> supplier;

    public IndexedCursorCallback(EventStore store, Map map, Supplier<Object> supplier, int kind) {
        this.map = map;
        this.supplier = supplier;
    }

    @Override
    public Object applyCursor(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            // A repeated source and reason overwrites its earlier count here, while datatransport
            // keeps each row as its own entry.
            map.computeIfAbsent(cursor.getString(0), source -> new HashMap<>())
                    .put(DropReason.values()[cursor.getInt(1)], cursor.getLong(2));
        }
        var metrics = (ClientMetrics) supplier.get();
        metrics.droppedEvents.putAll(map);
        return metrics;
    }
}
