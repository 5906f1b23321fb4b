// Stands in for datatransport's SQLiteEventStore, over Android's SQLite with the schema in res/raw/event_store.sql.
package eventstore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixrevan.sns.R;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import metrics.ClientMetrics;
import metrics.DropReason;
import seek.IndexedAction;

public class EventStore extends SQLiteOpenHelper {
    public final Clock clock;
    public final Config config;
    final Context context;

    public EventStore(Context context, Clock clock, long maxEventAgeMs) {
        // A null name gives an in-memory database that is lost when the helper closes;
        // SQLiteEventStore keeps its events in a database file.
        super(context, null, null, ClientMetrics.SCHEMA_VERSION);
        this.context = context;
        this.clock = clock;
        this.config = new Config(maxEventAgeMs);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getResources().openRawResource(R.raw.event_store)) {
            for (String statement : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!statement.isBlank()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static Object tryWithCursor(Cursor cursor, CursorFunction function) {
        try {
            return function.applyCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    public Object inTransaction(IndexedAction action) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            Object result = action.apply(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    public void recordLogEventDropped(long count, DropReason reason, String logSource) {
        // The update and insert run outside any transaction in this stub; SQLiteEventStore does
        // this step inside inTransaction.
        SQLiteDatabase db = getDatabase();
        var update = db.compileStatement("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?");
        update.bindLong(1, count);
        update.bindString(2, logSource);
        update.bindLong(3, reason.ordinal());
        if (update.executeUpdateDelete() == 0) {
            var values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
    }

    public interface Clock {
        long getTime();
    }

    public static final class Config {
        public final long maxEventAgeMs;

        Config(long maxEventAgeMs) {
            this.maxEventAgeMs = maxEventAgeMs;
        }
    }
}
