// Stands in for the pipeline's shared no-op listener (renamed).
package U5;

public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
