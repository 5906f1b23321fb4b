// Stands in for the Flutter camera plug-in's channel reply.
package camerahost;

public final class ReplyForwarder implements ReplyHandler {
    private final ReplyHandler result;

    public ReplyForwarder(ReplyHandler result, String channelName, int kind) {
        this.result = result;
    }

    @Override
    public void reply(Object reply) {
        result.reply(reply);
    }
}
