// Stands in for a library's immutable list builder (renamed): i() builds the list.
package m5;

import java.util.ArrayList;

public class I_2 extends ArrayList<Object> {
    public m0_2 i() {
        return new m0_2(toArray());
    }
}
