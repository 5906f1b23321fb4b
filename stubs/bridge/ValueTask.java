// Stands in for a plug-in's task that computes a value.
package bridge;

public interface ValueTask {
    Object compute() throws Exception;
}
