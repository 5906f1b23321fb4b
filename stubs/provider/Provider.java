// Stands in for Kotlin's Function0 under a renamed name, joined to the real one.
package provider;

public interface Provider extends kotlin.jvm.functions.Function0<Object> {
}
