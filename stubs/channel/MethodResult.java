// Stands in for the Flutter engine's MethodChannel.Result (= T7.q_2).
package channel;

public interface MethodResult extends T7.q_2 {
}
