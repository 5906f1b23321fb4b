// Stands in for the Flutter camera plug-in's channel reply: hands the answer, or a connection error, to its result.
package camerahost;

import java.util.List;

public final class ReplyForwarder implements ReplyHandler {
    private final ReplyHandler result;
    private final String channelName;

    public ReplyForwarder(ReplyHandler result, String channelName, int kind) {
        this.result = result;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        result.reply(reply instanceof List ? reply : new IllegalStateException("Unable to establish connection on channel: " + channelName));
    }
}
