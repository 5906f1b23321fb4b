// TEMPORARY shim for the left-out TaskDispatcher, only so that jobs 1-2 could be verified; removed in the next commit
package app.media.codec;
public final class TaskDispatcher implements Runnable {
    public TaskDispatcher(int type, Object target, Object data) {}
    public void run() {}
}
