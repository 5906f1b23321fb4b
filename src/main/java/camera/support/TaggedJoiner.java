/*
 * Uses one string for several roles: the separator when joining list items, the Android log tag,
 * the message of a thrown JsonIOException, and the text a span filter matches. The static logLevel
 * is shared by all instances and sets the lowest level that gets logged.
 */
package camera.support;

import android.text.TextUtils;
import android.util.Log;

import factory.InstanceFactory;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import text.GlyphMetadata;
import text.SpanCallback;

public final class TaggedJoiner implements SpanCallback, InstanceFactory {
    public static int logLevel;
    public final String tag;

    public TaggedJoiner(String str) {
        // This constructor rejects a null string with NullPointerException. The two-argument
        // constructor does no such check and ignores its boolean.
        str.getClass();
        this.tag = str;
    }

    public TaggedJoiner(String str, boolean z) {
        this.tag = str;
    }

    @Override
    public Object raise() {
        throw new com.google.gson.JsonIOException(this.tag);
    }

    /**
     * Puts tag between items but not before the first or after the last. For example, [a, b, c]
     * with the tag ", " gives "a, b, c". A null item throws NullPointerException.
     */
    public void appendTo(StringBuilder sb, Iterator<?> it) {
        try {
            if (it.hasNext()) {
                Object next = it.next();
                next.getClass();
                ((Appendable) sb).append(next instanceof CharSequence ? (CharSequence) next : next.toString());
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) this.tag);
                    Object next2 = it.next();
                    next2.getClass();
                    ((Appendable) sb).append(next2 instanceof CharSequence ? (CharSequence) next2 : next2.toString());
                }
            }
        } catch (IOException e) {
            // StringBuilder's append methods do not throw IOException, so this branch is not
            // expected to run.
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean filterSpan(CharSequence charSequence, int i, int i7, GlyphMetadata metadata) {
        if (TextUtils.equals(charSequence.subSequence(i, i7), this.tag)) {
            int i3 = metadata.flags;
            // A match keeps the low two flag bits, sets bit 4 and clears the rest, then returns
            // false. For example, flags 9 become 5, while any other text returns true.
            metadata.flags = (i3 & 3) | 4;
            return false;
        }
        return true;
    }

    public void info(String messageString) {
        log(1, messageString, null);
    }

    public String join(List<?> list) {
        Iterator<?> it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendTo(sb, it);
        return sb.toString();
    }

    public void log(int level, String messageString, Exception exceptionObj) {
        // Levels 0 to 3 map to verbose, info, warn and error. A level below logLevel, or above 3,
        // logs nothing.
        if (logLevel <= level) {
            String str = this.tag;
            if (level == 0) {
                Log.v(str, messageString, exceptionObj);
            } else if (level == 1) {
                Log.i(str, messageString, exceptionObj);
            } else if (level == 2) {
                Log.w(str, messageString, exceptionObj);
            } else if (level == 3) {
                Log.e(str, messageString, exceptionObj);
            }
        }
    }

    @Override
    public Object resolve() {
        return this;
    }

    public void verbose(String messageString) {
        log(0, messageString, null);
    }
}
