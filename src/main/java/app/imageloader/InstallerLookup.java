package app.imageloader;

import android.content.pm.PackageManager;

/** the installed version of a package */
public final class InstallerLookup {
    private InstallerLookup() {
    }

    /** the version code, or -1 when the package is not installed */
    public static Object lookup(String packageName) {
        try {
            return (int) MarketUtils.getPackageManager().getPackageInfo(packageName, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
