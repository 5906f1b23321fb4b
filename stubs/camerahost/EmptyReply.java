// Stands in for the Flutter camera plug-in's reply that ignores its answer.
package camerahost;

public final class EmptyReply implements ReplyHandler {
    public EmptyReply(int kind) {
    }

    @Override
    public void reply(Object reply) {
    }
}
