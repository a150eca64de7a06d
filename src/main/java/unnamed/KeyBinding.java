/*
 * Ties a key class and a primitive class to the factory that makes that primitive from such a key.
 */
package unnamed;

public final class KeyBinding {
    public final Class keyClass;
    public final Class primitiveClass;
    public final IndexedKeyFactory factory;

    public KeyBinding(Class keyClass, Class primitiveClass, IndexedKeyFactory factory) {
        this.keyClass = keyClass;
        this.primitiveClass = primitiveClass;
        this.factory = factory;
    }
}
