// Stand-in for a library's list helper (renamed internals).
package lists;

import java.util.ArrayList;
import java.util.Arrays;

public final class ListBuilder {
    public static <T> ArrayList<T> toArrayList(T[] items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
