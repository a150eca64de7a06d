/*
 * Kind of secret material a key holds.
 */
package unnamed;

public enum KeyMaterialKind {
    SYMMETRIC
}
