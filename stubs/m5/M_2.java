// Stands in for a library's immutable list (renamed); u copies a list (the scan handler's kind 0 passes its promise list through it).
package m5;

import java.util.AbstractList;

public class M_2 extends AbstractList<Object> {
    final Object[] items;

    protected M_2(Object[] items) {
        this.items = items;
    }

    public static M_2 u(m0_2 list) {
        return new M_2(list == null ? new Object[0] : list.items.clone());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
