// Stand-in for a permissions plug-in's result (renamed internals).
package results;

public class PermissionResult {
}
