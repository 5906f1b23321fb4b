// Stands in for Guava's ImmutableList.Builder under the name the subtitle code uses (= m5.I_2).
package collect;

public class ItemListBuilder extends m5.I_2 {
}
