/*
 * Tests IndexedCache through its fields and node methods: insertion order, equality, removal, and
 * iterators that stay valid while entries are removed. Open iterators are tracked in the cache's
 * listeners map.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class CacheTest {

    /**
     * Takes alternating keys and values; an odd count throws ArrayIndexOutOfBoundsException at the
     * missing value.
     */
    private static IndexedCache cacheOf(Object... keysAndValues) {
        var cache = new IndexedCache();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            cache.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return cache;
    }

    /**
     * Drains the iterator, casting each element to Map.Entry and keeping only its key.
     */
    private static List<Object> keys(Iterator it) {
        var keys = new ArrayList<Object>();
        it.forEachRemaining(e -> keys.add(((Map.Entry) e).getKey()));
        return keys;
    }

    @Test
    public void putFindRemoveCompareAndPrint() {
        var cache = cacheOf("a", 1, "b", 2, "c", 3);
        // put on a key that is already present keeps the old value and returns it, so b still maps
        // to 2.
        assertEquals(2, cache.put("b", 20));
        assertEquals(2, cache.findNode("b").value);
        assertEquals("[a=1, b=2, c=3]", cache.toString());
        assertEquals(cacheOf("a", 1, "b", 2, "c", 3), cache);
        assertEquals(cacheOf("a", 1, "b", 2, "c", 3).hashCode(), cache.hashCode());
        // equals depends on order: the same pairs inserted as b, a, c are not equal.
        assertFalse(cache.equals(cacheOf("b", 2, "a", 1, "c", 3)));

        assertEquals(2, cache.removeNode("b"));
        assertNull(cache.removeNode("b"));
        assertNull(cache.findNode("b"));
        assertEquals(2, cache.size);
        assertEquals("[a=1, c=3]", cache.toString());
        cache.removeNode("a");
        cache.removeNode("c");
        assertEquals("[]", cache.toString());
        assertNull(cache.head);
        assertNull(cache.tail);
    }

    @Test
    public void openIteratorStepsPastRemovedEntries() {
        var cache = cacheOf("a", 1, "b", 2, "c", 3, "d", 4);
        Iterator it = cache.iterator();
        assertEquals("a", ((Map.Entry) it.next()).getKey());
        cache.removeNode("b");
        cache.removeNode("d");
        // The iterator has already returned a; b and d, removed after that, are skipped, which
        // leaves only c.
        assertEquals(List.of("c"), keys(it));

        Iterator other = cache.iterator();
        cache.removeNode("a");
        cache.removeNode("c");
        assertFalse(other.hasNext());
        // Running out through hasNext does not remove the iterator from listeners.
        assertTrue(cache.listeners.containsKey(other));
    }
}
