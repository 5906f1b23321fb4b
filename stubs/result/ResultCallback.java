// Stands in for AndroidX's ActivityResultCallback as a permissions map reaches it.
package result;

public interface ResultCallback {
    void applyMap(Object object);
}
