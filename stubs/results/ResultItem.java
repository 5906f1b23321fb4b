// Stands in for a camera plug-in's relayed result.
package results;

public final class ResultItem {
}
