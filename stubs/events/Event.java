// Stands in for Firebase's event-bus Event.
package events;

/**
 * Carries no type or payload in this stub; Firebase's Event holds both.
 */
public class Event {
}
