// Stands in for the media player's PlayerMessage.
package player;

public class TargetMessage {
    public interface Target {
        void handleMessage(int type, Object payload) throws PlaybackFailure;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean canceled;

    public TargetMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    /**
     * delivered is ignored here; the media player's PlayerMessage records it for its delivery
     * result.
     */
    public synchronized void markAsProcessed(boolean delivered) {
        processed = true;
        notifyAll();
    }
}
