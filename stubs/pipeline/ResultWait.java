// Stands in for a camera library class whose default state the result mapper reads.
package pipeline;

public final class ResultWait {
    public static int DEFAULT_STATE;
}
