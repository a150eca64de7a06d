/*
 * Stand-in for the Flutter embedding's callback for a reply to a message this side sent.
 */
package unnamed;

public interface ReplyCallback {
    void onReply(Object reply);
}
