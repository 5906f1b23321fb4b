// Stands in for the pipeline's shared no-op listener.
package pipeline;

public final class NoOpListener {
    public final int kind;

    public NoOpListener(int kind) {
        this.kind = kind;
    }
}
