package app.camera.buffer;

/** A piece of work a WorkCoordinator runs. */
public interface WorkItem extends Runnable {
}
