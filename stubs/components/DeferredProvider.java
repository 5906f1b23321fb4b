// Stands in for Firebase components' OptionalProvider: a provider that is filled in later, once.
package components;

import deferred.DeferredHandler;
import providers.ValueProvider;

public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public DeferredHandler handler;
    public ValueProvider delegate = EMPTY;
}
