/*
 * Posts player events to an optional Handler thread; when handler is null, every post is dropped
 * without notice. postFormat wraps a frame size in TaskDispatcher case 0, while dispatch chooses
 * the task type from mode. Both dispatch paths enter and leave the event's monitor before posting,
 * so they wait for any thread that holds the event's lock.
 */
package app.media.codec;

import audio.AudioEventTask;

import media.FrameSize;

import android.os.Handler;

import player.ComponentListener;
import player.DecoderCounterSet;

public final class EventPoster2 {
    public final int mode;
    public final Handler handler;
    public final ComponentListener eventSource;

    public EventPoster2(Handler handler, ComponentListener eventSource, int mode) {
        this.mode = mode;
        this.handler = handler;
        this.eventSource = eventSource;
    }

    public void postFormat(FrameSize update) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new TaskDispatcher(0, this, update));
        }
    }

    /**
     * This is the mode 0 path, and it posts a CallbackTask built with argument 1.
     */
    private final void postEvent(DecoderCounterSet event) {
        // Empty block: only acquires and releases the event's lock
        synchronized (event) {
        }
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new CallbackTask(this, event, 1));
        }
    }

    /**
     * Mode 0 posts a CallbackTask. Any other mode posts an AudioEventTask. Both lock the event first.
     */
    public final void dispatch(DecoderCounterSet event) {
        switch (this.mode) {
            case 0:
                postEvent(event);
                break;
            default:
                synchronized (event) {
                }
                Handler handler = this.handler;
                if (handler != null) {
                    handler.post(new AudioEventTask(this, event, 1));
                }
                break;
        }
    }
}
