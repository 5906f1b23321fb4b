// Stands in for AndroidX's Consumer under a second name (= functions.ValueConsumer).
package media;

public interface ValueConsumer extends functions.ValueConsumer {
}
