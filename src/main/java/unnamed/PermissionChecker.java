/*
 * Decides whether a feature may run. hasAllPermissions asks the groups' own checker about every
 * permission group, and isSupported combines a legacy flag, an SDK range test and a probe.
 */
package unnamed;

public final class PermissionChecker implements PermissionRequirement {
    public final PermissionProbe checker;
    public final int maxSdk;
    public final int minSdk;
    public final PermissionGroups permissionGroups;
    public final boolean useLegacy;

    public PermissionChecker(PermissionProbe checker, PermissionGroups permissionGroups, int minSdk, int maxSdk, boolean useLegacy) {
        this.checker = checker;
        this.permissionGroups = permissionGroups;
        this.minSdk = minSdk;
        this.maxSdk = maxSdk;
        this.useLegacy = useLegacy;
    }

    @Override
    public final boolean hasAllPermissions() {
        PermissionGroups groups = this.permissionGroups;
        boolean allGranted = true;
        for (String[] group : groups.groups) {
            // &= keeps looping after a denial, so every group is checked; with no groups the
            // result is true.
            allGranted &= groups.checker.allGranted(group);
        }
        return allGranted;
    }

    @Override
    public final boolean isSupported() {
        // Example: maxSdk 28 with minSdk 21 passes without calling the probe, while maxSdk 29
        // falls through to checker.check() unless useLegacy is set.
        return this.useLegacy || (this.maxSdk < 29 && this.minSdk < 23) || this.checker.check();
    }
}
