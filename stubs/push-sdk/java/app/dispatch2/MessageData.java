// Stands in for the maker's push SDK four-part record: a parsed push (messageId, messageType,
// payload = user data, customContent), or parsed time settings (time type, valid range,
// display range, do-not-disturb range).
package app.dispatch2;

public final class MessageData {
    public final Object messageId;
    public final Object messageType;
    public final Object payload;
    public final Object customContent;
    public final int kind;

    public MessageData(Object messageId, Object messageType, Object payload, Object customContent, int kind) {
        this.messageId = messageId;
        this.messageType = messageType;
        this.payload = payload;
        this.customContent = customContent;
        this.kind = kind;
    }
}
