/*
 * Routes a stored Provider by kind: 0 invokes it directly on the running thread, 1 through 4 pass
 * it to fixed static handlers, and any other value goes to ThreadingTask.run.
 */
package app.cleanup;

import com.ixrevan.sns.internal.features.presentation.prooface.ProofaceScreenTask;

import provider.Provider;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Provider task;

    public DispatchRunnable(int kind, Provider provider) {
        this.kind = kind;
        this.task = provider;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.task.invoke();
                return;
            case 1:
                com.geetest.captcha.views.a_2.a(this.task);
                return;
            case 2:
                com.geetest.captcha.views.a_2.a_3.a(this.task);
                return;
            case 3:
                com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdScreenTask.run(this.task);
                return;
            case 4:
                ProofaceScreenTask.run(this.task);
                return;
            // Negative kinds and kinds above 4 all end up in this fallback.
            default:
                com.ixrevan.sns.internal.fingerprint.tools.threading.ThreadingTask.run(this.task);
                return;
        }
    }
}
