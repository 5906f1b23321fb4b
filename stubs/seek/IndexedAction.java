// Stands in for datatransport's loadActiveContexts: the transports that still have events.
package seek;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import eventstore.EventStore;
import java.util.ArrayList;
import transport.TransportContext;

public class IndexedAction {
    public IndexedAction(int kind) {
    }

    public Object apply(SQLiteDatabase db) {
        // Reads only a transport name per context, where datatransport also reads each context's
        // priority and extras.
        return EventStore.tryWithCursor(db.rawQuery("SELECT DISTINCT transport_name FROM events", new String[0]), input -> {
            var contexts = new ArrayList<TransportContext>();
            while (((Cursor) input).moveToNext()) {
                contexts.add(new TransportContext(((Cursor) input).getString(0)));
            }
            return contexts;
        });
    }
}
