// Stands in for Firebase's (javax.inject) Provider.
package providers;

public interface ValueProvider {
    Object get();
}
