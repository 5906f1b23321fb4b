// Stands in for AndroidX's Consumer as CameraX's recorder receives errors.
package functions;

public interface ValueConsumer {
    void accept(Object value);
}
