/*
 * Checked failure of reading or building a message.
 */
package unnamed;

public class ProtoException extends Exception {
    public ProtoException(String message) {
        super(message);
    }
}
