/*
 * Stores immutable key/value Nodes in insertion order as a doubly linked list, read through
 * EntryIterators. Each iterator() call records the new iterator in a WeakHashMap used as a set.
 * removeNode tells every recorded iterator about a node before unlinking it, so an iteration in
 * progress moves around the removed node. equals, hashCode and toString each iterate, so each call
 * records one more iterator, and the weak keys let the garbage collector drop it.
 */
package app.cache;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

// 双向链表；删除节点时会通知尚未结束的迭代器
public class LinkedCache implements Iterable {
    public Node head;
    public Node tail;
    public final WeakHashMap listeners = new WeakHashMap<>();
    public int size = 0;

    public Node findNode(Object key) {
        for (var node = this.head; ; node = node.next) {
            if (null == node) {
                return null;
            }
            if (node.key.equals(key)) {
                return node;
            }
        }
    }

    /**
     * Returns the removed value, or null when the key is absent, so a stored null value cannot be
     * told apart from a miss.
     */
    public Object removeNode(Object key) {
        var node = findNode(key);
        if (null == node) {
            return null;
        }
        --this.size;
        // Listeners run while node.prev and node.next are still set, because
        // EntryIterator.onRemove reads both to move its window; unlinking first would leave them
        // null.
        if (!this.listeners.isEmpty()) {
            for (var l : (Set<Listener>) this.listeners.keySet()) {
                l.onRemove(node);
            }
        }
        var nodeBefore = node.prev;
        if (null != nodeBefore) {
            nodeBefore.next = node.next;
        } else {
            this.head = node.next;
        }
        var nodeAfter = node.next;
        if (null != nodeAfter) {
            nodeAfter.prev = nodeBefore;
        } else {
            this.tail = nodeBefore;
        }
        node.next = null;
        node.prev = null;
        return node.value;
    }

    /**
     * Two LinkedCache instances, subclasses included, are equal when they have the same size and
     * pairwise equal entries in the same order; the same pairs in another order are not equal.
     */
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof LinkedCache)) {
            return false;
        }
        var otherCache = (LinkedCache) other;
        if (this.size != otherCache.size) {
            return false;
        }
        Iterator itThis = this.iterator();
        Iterator itThat = otherCache.iterator();
        while (itThis.hasNext() && itThat.hasNext()) {
            var entry = (Map.Entry) itThis.next();
            var otherEntry = itThat.next();
            if (entry == null && otherEntry != null || entry != null && !entry.equals(otherEntry)) {
                return false;
            }
        }
        return !itThis.hasNext() && !itThat.hasNext();
    }

    /**
     * Sums the entry hashes, so order has no effect here and equal caches always hash alike;
     * entries hashing 3 and 5 give 8, and an empty cache gives 0.
     */
    public final int hashCode() {
        var hash = 0;
        Iterator it = this.iterator();
        while (it.hasNext()) {
            hash += ((Map.Entry) it.next()).hashCode();
        }
        return hash;
    }

    @Override
    public final Iterator iterator() {
        // The iterator copies head and tail now, so it stops at the current tail and never reaches
        // nodes appended later.
        var iter = new EntryIterator(this.head, this.tail, 0);
        this.listeners.put(iter, Boolean.FALSE);
        return iter;
    }

    @Override
    public final String toString() {
        var s = new StringBuilder("[");
        Iterator it = this.iterator();
        while (true) {
            if (it.hasNext()) {
                s.append(((Map.Entry) it.next()).toString());
                if (it.hasNext()) {
                    s.append(", ");
                    continue;
                }
            }
            return s.append("]").toString();
        }
    }

    public interface Listener {
        void onRemove(Node node);
    }

    public static class Node implements Map.Entry {
        public final Object key;
        public final Object value;
        public Node next;
        public Node prev;

        public Node(Object key, Object value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public final Object getKey() {
            return this.key;
        }

        @Override
        public final Object getValue() {
            return this.value;
        }

        @Override
        public final Object setValue(Object value) {
            throw new UnsupportedOperationException("An entry is not mutable");
        }

        @Override
        public final boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Node)) {
                return false;
            }
            var otherNode = (Node) other;
            return this.key.equals(otherNode.key) && Objects.equals(this.value, otherNode.value);
        }

        @Override
        public final int hashCode() {
            return this.key.hashCode() ^ Objects.hashCode(this.value);
        }

        @Override
        public final String toString() {
            return this.key + "=" + this.value;
        }
    }

    // Walks from head to tail; a node removed meanwhile is stepped past.
    public static class EntryIterator implements Iterator, Listener {
        public Node head;
        public Node tail;

        public EntryIterator(Node head, Node tail, int index) {
            this.head = head;
            this.tail = tail;
        }

        @Override
        public final boolean hasNext() {
            return null != this.head;
        }

        @Override
        public final Object next() {
            var node = this.head;
            if (null == node) {
                throw new java.util.NoSuchElementException();
            }
            this.head = advance(node);
            return node;
        }

        /**
         * Over A, B, C with head at B: removing B moves head to C, removing C moves tail to B, and
         * removing A changes nothing.
         */
        @Override
        public final void onRemove(Node node) {
            // When the removed node is the only one left in the window, both ends are cleared
            // first; otherwise advance would follow node.next past the old tail.
            if (this.tail == node && this.head == node) {
                this.tail = null;
                this.head = null;
            }
            if (this.tail == node) {
                this.tail = node.prev;
            }
            if (this.head == node) {
                this.head = advance(node);
            }
        }

        private Node advance(Node node) {
            // Returns null after the window's last node, or once the window has been emptied, so
            // iteration never steps past the tail copied at creation.
            return node == this.tail || null == this.tail ? null : node.next;
        }
    }
}
