// Stands in for the Flutter camera plug-in's pigeon Result as a failure is answered.
package camerax;

public interface ReplyHandler {
    void fail(PluginError error);
}
