// Stands in for a Flutter plug-in's posted reply: the reply handler it answers.
package bridge;

import channel.ReplyHandler;

public final class ReplyTask {
    public final ReplyHandler reply;

    public ReplyTask(ReplyHandler reply) {
        this.reply = reply;
    }
}
