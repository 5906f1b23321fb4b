package app.camera;

/** The plug-in binding the scan handler hands to its camera channel. */
public class PluginBinding {
}
