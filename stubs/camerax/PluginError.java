// Stands in for the Flutter camera plug-in's FlutterError: a code, a message and details.
package camerax;

public class PluginError extends RuntimeException {
    public final String code;
    public final Object details;

    public PluginError(String code, String message, Object details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
