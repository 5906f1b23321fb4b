// Stands in for the Flutter camera plug-in's error callback.
package camerax;

public interface ErrorListener {
    void onError(String message);
}
