/*
 * Permission groups of a feature and the probe that answers for them.
 */
package unnamed;

public final class PermissionGroups {
    public final Iterable<String[]> groups;
    public final PermissionProbe checker;

    public PermissionGroups(Iterable<String[]> groups, PermissionProbe checker) {
        this.groups = groups;
        this.checker = checker;
    }
}
