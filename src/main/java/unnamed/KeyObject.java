/*
 * A key as the primitive registry sees it: an optional id and its parameters.
 */
package unnamed;

public abstract class KeyObject {
    public abstract Integer getKeyId();

    public abstract KeyParameters getParameters();
}
