// Stands in for the camera library's renamed helpers: CallbackToFutureAdapter.getFuture (E) and Preconditions.checkState (o).
package a;

public class a_2 {
    public static Z.l_2 E(concurrent.CompleterResolver resolver) {
        return (Z.l_2) util.CommonUtils.toFuture(resolver);
    }

    public static void o(String message, boolean state) {
        util.CommonUtils.checkState(message, state);
    }
}
