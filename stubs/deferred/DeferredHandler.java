// Stands in for Firebase's Deferred.DeferredHandler, waiting for a deferred provider.
package deferred;

public interface DeferredHandler {
}
