// Stands in for the maker's push SDK hand-over of an FCM push: the service that received it and
// the message.
package app.push;

public final class FcmMessageContext {
    public final Object service;
    public final Object message;

    public FcmMessageContext(Object service, Object message) {
        this.service = service;
        this.message = message;
    }
}
