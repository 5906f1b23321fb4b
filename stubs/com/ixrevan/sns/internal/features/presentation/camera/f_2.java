// Stands in for a media player listener call that the build renamed into this package.
package com.ixrevan.sns.internal.features.presentation.camera;

import analytics.EventTime;

public final class f_2 extends analytics.ListenerInvocation {
    public f_2(EventTime eventTime, Object value, int tag) {
        super(eventTime, value, tag);
    }
}
