/*
 * Builds a new RequestData from the wrapper and the request on every call.
 */
package com.ixrevan.sns.internal.core.domain;

import request.RequestData;

/** The domain wrapper's request lambda: wraps a request with the wrapper as its payload. */
public final class DomainWrapperRequests {
    public static RequestData wrap(DomainWrapper wrapper, RequestData request) {
        return new RequestData(wrapper, request);
    }
}
