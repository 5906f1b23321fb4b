// Stand-in for a library's animation callback (renamed internals).
package views;

public interface AnimationCallback {
    void onStart();

    void onEnd();

    void onCancel();
}
