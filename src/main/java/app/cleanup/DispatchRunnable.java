package app.cleanup;

import com.ixrevan.sns.internal.features.presentation.prooface.a_2$q;

import provider.Provider;

/**
 * Kind selects where the task is sent. 0 runs it directly on the calling thread, and negative
 * values or values above 4 go to the default branch.
 */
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
                com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.c_2.a(this.task);
                return;
            case 4:
                a_2$q.a(this.task);
                return;
            default:
                com.ixrevan.sns.internal.fingerprint.tools.threading.a_2.b(this.task);
                return;
        }
    }
}
