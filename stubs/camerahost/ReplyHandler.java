// Stands in for the Flutter camera plug-in's reply callback (BasicMessageChannel.Reply).
package camerahost;

public interface ReplyHandler {
    void reply(Object reply);
}
