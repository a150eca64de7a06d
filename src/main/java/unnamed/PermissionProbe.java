/*
 * Asks the platform about permissions: check tells whether the feature is available, allGranted
 * whether every permission of a group is held.
 */
package unnamed;

public interface PermissionProbe {
    boolean check();

    boolean allGranted(String[] permissions);
}
