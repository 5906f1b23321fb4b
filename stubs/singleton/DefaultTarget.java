// Stands in for a library's empty singleton target.
package singleton;

public final class DefaultTarget {
    public static final DefaultTarget INSTANCE = new DefaultTarget();
}
