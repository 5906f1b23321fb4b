// Stands in for BasicMessageChannel.Reply.
package camerahost;

public interface ReplyHandler {
    void reply(Object reply);
}
