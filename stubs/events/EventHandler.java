// Stands in for Firebase's event-bus EventHandler.
package events;

public interface EventHandler {
    void handle(Event event);
}
