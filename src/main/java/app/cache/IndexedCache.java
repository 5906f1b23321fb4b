/*
 * Keeps a HashMap from key to node beside the inherited list, so findNode is one lookup instead of
 * a list walk. removeNode lets the parent find and unlink the node through that lookup, then drops
 * the key from the map.
 */
package app.cache;

import java.util.HashMap;

public final class IndexedCache extends LinkedCache {
    public final HashMap index = new HashMap<>();

    @Override
    public final Node findNode(Object key) {
        return (Node) this.index.get(key);
    }

    @Override
    public final Object removeNode(Object key) {
        var value = super.removeNode(key);
        this.index.remove(key);
        return value;
    }

    /**
     * An existing key is not overwritten and its old value is returned. A new key is appended at
     * the tail and null is returned.
     */
    public final Object put(Object key, Object value) {
        var existNode = findNode(key);
        if (null != existNode) {
            return existNode.value;
        }
        var node = new Node(key, value);
        ++this.size;
        var oldTail = this.tail;
        if (null == oldTail) {
            this.head = node;
        } else {
            oldTail.next = node;
            node.prev = oldTail;
        }
        this.tail = node;
        this.index.put(key, node);
        return null;
    }
}
