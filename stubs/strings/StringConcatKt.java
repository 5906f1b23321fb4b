// Stands in for a renamed Kotlin string helper: joins its parts in order.
package strings;

public final class StringConcatKt {
    public static String concat(Object... parts) {
        var sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
