/*
 * Runs one of three jobs, chosen by the mode given at construction; target, callback and payload
 * are cast to whatever that mode expects. Mode 0 clears a stored timestamp when its Bundle payload
 * is null. Mode 1 refreshes a shared cache of installed packages under the MarketUtils class lock
 * and tallies each package with its installer into InstallStats. It then adds a flag word from a
 * preferences check and two class-presence probes and hands the resulting VectorState to a
 * ResultCallback. Any other mode fires a timeout for a pending request, but only while that
 * request is still in state 1.
 */
package app.ads2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

import app.imageloader.MarketUtils;
import app.imageloader.ResultCallback;
import m.Record;
import m.RecordBuilder;
import request.PendingRequest;
import request.TimeoutHandler;
import request.TimeoutReason;
import session.Session;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run: 0, 1, or any other value for the timeout path. The meaning of the
     * three Object fields depends on it.
     */
    public final int mode;
    public final Object target;
    public final Object callback;
    public final Object payload;

    public BackgroundTask(Object target, Object callback, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.callback = callback;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                if ((Bundle) this.payload == null) {
                    UsbSerialTask.clearTimestamp();
                }
                break;
            case 1: {
                List cached = MarketUtils.marketActivities;
                long now = SystemClock.elapsedRealtime();
                // The time is read before taking the lock, and the list is re-read inside it, so
                // threads that waited on the lock see a fresh list and skip reloading. Example:
                // with lastLookupTime 10,000 and now 75,000, 10,000 < 15,000, so the list is
                // reloaded.
                synchronized (MarketUtils.class) {
                    List current = MarketUtils.marketActivities;
                    // Reload the installed package list at most once a minute
                    if (current == null || MarketUtils.lastLookupTime < now - 60000L) {
                        try {
                            List<PackageInfo> installedPackages = Logger.getContext().getPackageManager()
                                    .getInstalledPackages(0);
                            MarketUtils.marketActivities = installedPackages;
                            if (MarketUtils.marketLookup != null && installedPackages != null) {
                                installedPackages.size();
                            }
                            MarketUtils.lastLookupTime = now;
                        } catch (Throwable e) {
                            e.printStackTrace();
                            if (MarketUtils.marketLookup != null) {
                                EventReporter reporter = EventReporter.getInstance();
                                RecordBuilder builder = EventReporter.createRecord(4);
                                // String.valueOf turns a null message into the text "null", so the
                                // description is never null.
                                String message = String.valueOf(e.getMessage());
                                builder.copyOnWrite();
                                Record record = (Record) builder.instance;
                                message.getClass();
                                // copyOnWrite gives the builder its own record before it is
                                // changed, and bit 0x10 marks the description as present.
                                record.bitField0 |= 0x10;
                                record.description_ = message;
                                reporter.report(builder);
                            }
                        }
                    }
                }

                List packages = MarketUtils.marketActivities;
                // If no list was ever loaded, the loop sees nothing, and the stats built from the
                // request's cutoff are still used.
                if (packages == null) {
                    packages = Collections.emptyList();
                }
                ResultCallback resultCallback = (ResultCallback) this.callback;
                VectorState request = (VectorState) this.payload;
                VectorPrefs defaults = VectorPrefs.DEFAULT;
                InstallStats stats = new InstallStats(request.cutoffTime);
                PackageManager packageManager = MarketUtils.getPackageManager();
                Iterator iterator = packages.iterator();
                int failures = 0;
                boolean aborted = false;

                while (iterator.hasNext()) {
                    PackageInfo info = (PackageInfo) iterator.next();

                    // A package whose installer lookup throws is skipped. The failure count is
                    // never reset, so three failures anywhere in the loop end it, not three in a
                    // row.
                    try {
                        String installer = packageManager.getInstallerPackageName(info.packageName);
                        stats.record(info, installer);
                    } catch (Throwable e) {
                        // Give up after the third failure and keep the original request
                        if (++failures == 3) {
                            Logger.error("vectorfeed", e);
                            aborted = true;
                            break;
                        }
                    }
                }

                // flags is a bit set: 1 when the preferences file under the decoded name holds any
                // entry, and 2 and 4 when each of the two decoded class names loads.
                if (!aborted) {
                    int flags = 0;
                    if (Logger.getContext().getSharedPreferences(WebViewHelper.xorDecode(WebViewHelper.dataBytesC), 0).getAll().size() > 0) {
                        flags = 1;
                    }

                    String className = WebViewHelper.xorDecode(WebViewHelper.dataBytesA);
                    List entries = LayoutUtils.entries;
                    boolean found = false;

                    // Class.forName throws when the class is absent; the throwable is swallowed,
                    // because only presence is recorded.
                    try {
                        Class.forName(className);
                        found = true;
                    } catch (Throwable e) {
                        ;
                    }

                    if (found) {
                        flags |= 2;
                    }
                    className = WebViewHelper.xorDecode(WebViewHelper.dataBytesB);
                    found = false;

                    try {
                        Class.forName(className);
                        found = true;
                    } catch (Throwable e) {
                        ;
                    }

                    if (found) {
                        flags |= 4;
                    }
                    // Slot 1 of the counts array is overwritten with the flags before the array
                    // goes into the new state.
                    int[] counts = stats.knownAppCounts;
                    counts[1] = flags;
                    request = new VectorState(stats.cutoffTime, stats.installerCount, stats.weekInstallCount, stats.monthInstallCount, counts);
                }

                // After an abort the original request reaches the callback; otherwise the rebuilt
                // one does.
                resultCallback.onResult(request);
                break;
            }
            default: {
                // State 1 means the request is still waiting. Setting it to 2 before onTimeout
                // makes a later run for the same request skip the call.
                PendingRequest pending = (PendingRequest) this.callback;
                if (pending.state == 1) {
                    pending.state = 2;
                    TimeoutHandler handler = (TimeoutHandler) this.target;
                    Session session = (Session) this.payload;
                    TimeoutReason reason = TimeoutReason.TIMEOUT;
                    handler.onTimeout(session, reason);
                }
            }
        }

    }
}
