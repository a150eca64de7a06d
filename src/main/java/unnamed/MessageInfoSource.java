/*
 * Source of schema info for message classes.
 */
package unnamed;

public interface MessageInfoSource {
    MessageSchemaInfo messageInfoFor(Class cls);

    boolean isSupported(Class cls);
}
