/*
 * Gathers counters over installed packages passed to record one at a time. Packages from the two
 * store installer names are counted and kept, and split into installs within the last 30 days and
 * the last 7 days. The earliest qualifying non-system install time is tracked in cutoffTime. Every
 * package, whatever its installer, is also checked against KnownHashes.
 */
package app.ads2;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

public final class InstallStats {
    public static final HashSet storeInstallers = new HashSet<>(
            Arrays.asList("com.android.vending", "com.google.android.feedback"));
    public int installerCount;
    public int monthInstallCount;
    public int weekInstallCount;
    public final int[] knownAppCounts = new int[2];
    public final long oneWeekAgo;
    public final ArrayList packages = new ArrayList();
    public long cutoffTime;

    public final void record(PackageInfo pInfo, String installerPkg) {
        if (storeInstallers.contains(installerPkg)) {
            installerCount++;
            long installTime = pInfo.firstInstallTime;
            packages.add(pInfo);
            if (installTime > oneMonthAgo) {
                monthInstallCount++;
            }
            if (installTime > oneWeekAgo) {
                weekInstallCount++;
            }
            // Moves cutoffTime down to this install time when the time is past the fixed lower
            // bound and is either earlier than the current cutoff, or the cutoff is still at or
            // below that bound.
            if (installTime > 1199145600000L &&
                    (installTime < cutoffTime || cutoffTime <= 1199145600000L)) {
                // Packages without application info count as system apps
                boolean isSystemApp = false;
                ApplicationInfo appInfo = pInfo.applicationInfo;
                if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    isSystemApp = true;
                }
                if (!isSystemApp) {
                    cutoffTime = installTime;
                }
            }
        }

        // Runs for every package, not just store installs; only the first slot of knownAppCounts
        // is changed here.
        long pkgHash = Logger.hash(pInfo.packageName);
        if (KnownHashes.hashes.contains((int) pkgHash)) {
            knownAppCounts[0]++;
        }
    }

    public final long oneMonthAgo;

    public InstallStats(long cutoffTime) {
        this.cutoffTime = cutoffTime;
        // 30 days is 2,592,000,000 ms and 7 days is 604,800,000 ms; both windows are fixed when
        // the object is built.
        oneMonthAgo = System.currentTimeMillis() - 30 * 24 * 60 * 60 * 1000L;
        oneWeekAgo = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L;
    }
}
