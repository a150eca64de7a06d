/*
 * Contract for builders that expose the default message instance of their type.
 */
package unnamed;

public interface DefaultInstanceProvider {
    ProtoMessage getDefaultInstanceForType();
}
