package com.ixrevan.sns.internal.core.domain;

import request.RequestData;

/** The domain wrapper's request lambda (a): wraps a request with the wrapper as its payload. */
public final class a_2$v {
    public static RequestData a(a_2 wrapper, RequestData request) {
        return new RequestData(wrapper, request);
    }
}
