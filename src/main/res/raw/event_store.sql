CREATE TABLE events (_id INTEGER PRIMARY KEY, transport_name TEXT NOT NULL, timestamp_ms INTEGER NOT NULL);
CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason));
CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL);
INSERT INTO global_log_event_state VALUES (0);
