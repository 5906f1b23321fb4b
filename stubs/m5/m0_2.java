// Stands in for a library's regular immutable list (renamed), as its builder (I_2) makes it.
package m5;

public class m0_2 extends M_2 {
    m0_2(Object[] items) {
        super(items);
    }
}
