/*
 * Stand-in for the Flutter embedding's binary reply; null is the empty reply.
 */
package unnamed;

public interface BinaryReply {
    void reply(byte[] reply);
}
