// Stands in for a library's request value as the SDK's domain layer wraps it: its payload and the request it wraps.
package request;

public class RequestData {
    public final Object payload;
    public final RequestData wrapped;

    public RequestData(Object payload, RequestData wrapped) {
        this.payload = payload;
        this.wrapped = wrapped;
    }
}
