// Stands in for a camera plug-in's result relay: the consumer each result goes to.
package sessions;

import java.util.function.Consumer;

import results.ResultItem;

public final class ResultRelay {
    public final Consumer<ResultItem> consumer;

    public ResultRelay(Consumer<ResultItem> consumer) {
        this.consumer = consumer;
    }
}
