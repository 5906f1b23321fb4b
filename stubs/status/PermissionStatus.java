// Stand-in for a permissions plug-in's status (renamed internals).
package status;

public enum PermissionStatus {
    Authorized,
    Denied
}
