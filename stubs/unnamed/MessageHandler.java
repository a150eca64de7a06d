/*
 * Stand-in for the Flutter embedding's basic message handler.
 */
package unnamed;

public interface MessageHandler {
    void handle(Object message, MessageReply reply);
}
