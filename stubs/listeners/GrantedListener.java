// Stand-in for a permissions plug-in's granted listener (renamed internals).
package listeners;

public interface GrantedListener {
    void onGranted();
}
