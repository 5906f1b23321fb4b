// Stands in for datatransport's ClientMetrics.newBuilder as a supplier.
package util;

import java.util.function.Supplier;
import metrics.ClientMetrics;

public class IndexedSupplier implements Supplier<Object> {
    public IndexedSupplier(int kind) {
    }

    @Override
    public Object get() {
        return new ClientMetrics();
    }
}
