/*
 * A feature's permission rule.
 */
package unnamed;

public interface PermissionRequirement {
    boolean hasAllPermissions();

    boolean isSupported();
}
