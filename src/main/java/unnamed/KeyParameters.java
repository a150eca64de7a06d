/*
 * Parameters of a key, apart from its secret material.
 */
package unnamed;

public interface KeyParameters {
}
