// Stands in for the media player's listener set: sends each event to every listener added.
package player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerSet {
    public interface Listener {
        void onEvent(int eventId, Object event);
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        listeners.add(listener);
    }

    public void sendEvent(int eventId, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventId, event);
        }
    }
}
