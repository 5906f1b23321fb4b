// Stands in for a media player listener call that the build renamed into this package.
package androidx.camera.core.internal;

public final class a_2 extends analytics.ListenerInvocation {
    public a_2(int tag) {
        super(tag);
    }

    public a_2(analytics.EventTime eventTime, Object value, int tag) {
        super(eventTime, value, tag);
    }
}
