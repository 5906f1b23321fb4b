// Stands in for CallbackToFutureAdapter.Completer (renamed): concurrent.Completer.
package Z;

public class i_2 extends concurrent.Completer {
}
