// TEMPORARY shim for the left-out TaskDispatcher (another developer makes it compile): delete this file when merging.
package app.media.codec;

public final class TaskDispatcher implements Runnable {
    public TaskDispatcher(int type, Object target, Object data) {}

    public void run() {}
}
