// Stands in for a library's receiver of an index.
package selection;

public interface IndexReceiver {
    void receive(int index);
}
