// Stands in for the media player's analytics listener call: which call (tag) with which values.
package analytics;

import java.util.Arrays;

public class ListenerInvocation {
    public final int tag;
    public final Object[] values;

    public ListenerInvocation(int tag, Object... values) {
        this.tag = tag;
        this.values = values;
    }

    /**
     * These overloads drop their event time and keep only the tag and values.
     */
    public ListenerInvocation(EventTime eventTime, Object value, int tag) {
        this(tag, value);
    }

    public ListenerInvocation(EventTime eventTime, Object format, Object evaluation, int tag) {
        this(tag, format, evaluation);
    }

    public ListenerInvocation(EventTime eventTime, String name, long first, long second, int tag) {
        this(tag, name, first, second);
    }

    @Override
    public String toString() {
        return "call " + tag + " " + Arrays.toString(values);
    }
}
