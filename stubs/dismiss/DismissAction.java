// Stand-in for a library's dismiss action (renamed internals).
package dismiss;

public interface DismissAction {
    void dismiss();
}
