/*
 * Stand-in for the Flutter embedding's reply to a basic message.
 */
package unnamed;

public interface MessageReply {
    void reply(Object reply);
}
