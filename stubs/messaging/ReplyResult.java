// Stands in for the Flutter engine's reply to a method call (M6.d_2 is one).
package messaging;

public interface ReplyResult extends channel.MethodResult {
}
