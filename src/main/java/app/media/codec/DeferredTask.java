/*
 * Runs a deferred action chosen by its kind against a target object.
 */
package app.media.codec;

import encoder.CodecCallback;

/**
 * Kind 14 marks the codec callback reset, so the callbacks it receives afterwards are dropped.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Any other kind does nothing, and the target is cast only for kind 14.
        if (kind == 14) {
            ((CodecCallback) target).isReset = true;
        }
    }
}
