// Stands in for a library's renamed instance-factory interface: gives an instance, or raises why it can't.
package factory;

public interface InstanceFactory {
    Object resolve();

    Object raise();
}
