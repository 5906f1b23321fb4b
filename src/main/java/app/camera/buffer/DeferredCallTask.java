/*
 * Runnable bound to a WorkCoordinator whose kind picks the action: kind 0 only checks that the
 * coordinator is non-null, and any other kind drains it.
 */
package app.camera.buffer;

public final class DeferredCallTask implements Runnable {
    public final int kind;
    public final WorkCoordinator owner;

    public DeferredCallTask(WorkCoordinator coordinator, int kind) {
        this.kind = kind;
        this.owner = coordinator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Only touches the owner reference; nothing else is done here.
                WorkCoordinator coordinator = this.owner;
                coordinator.getClass();
                return;
            default:
                // Every kind other than 0 ends up here, including unexpected values.
                this.owner.drain();
                return;
        }
    }
}
