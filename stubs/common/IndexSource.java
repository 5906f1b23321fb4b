// Stands in for a library's source of a current index.
package common;

public interface IndexSource {
    int current();
}
