/*
 * Records one boolean answer in a nullable field, so null still means no answer.
 */
package camera.support;

/** Hears from the Flutter framework whether it handled a key event; null until it answers. */
public final class KeyEventHandler {
    public Boolean handled;

    public void onHandled(boolean handled) {
        this.handled = handled;
    }
}
