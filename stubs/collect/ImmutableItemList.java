// Stands in for Guava's ImmutableList under the name the subtitle code uses (= m5.M_2).
package collect;

public class ImmutableItemList extends m5.M_2 {
    public ImmutableItemList(Object... items) {
        super(items.clone());
    }
}
