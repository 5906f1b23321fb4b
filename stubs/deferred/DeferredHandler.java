// Stands in for Firebase's Deferred.DeferredHandler, waiting for a deferred provider.
package deferred;

import providers.ValueProvider;

public interface DeferredHandler {
    void handle(ValueProvider provider);
}
