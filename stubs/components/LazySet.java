// Stands in for Firebase components' LazySet: providers queue until its values exist.
package components;

import java.util.HashSet;
import java.util.Set;

public class LazySet {
    public final Set<Object> pendingProviders = new HashSet<>();
    public Set<Object> values;
}
