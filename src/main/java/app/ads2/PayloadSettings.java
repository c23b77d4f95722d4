/*
 * Builds the Detail header from the application context. It carries the package name, the default
 * locale's language, a fixed SDK version of 200, the full flag and, when the package lookup
 * succeeds, the app's version code.
 */
package app.ads2;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Locale;

import m.Detail;
import m.DetailBuilder;

/** builds the header that requests carry */
public final class PayloadSettings {
    public boolean enabled;

    /** the app, its version and language; full tells a full-screen view */
    public Detail createParams(boolean full, List extensions) {
        // appContext must already be set, or getPackageName below throws NullPointerException.
        Context context = Logger.getContext();
        DetailBuilder builder = new DetailBuilder();
        builder.copyOnWrite();
        Detail header = (Detail) builder.instance;
        // Four presence bits are set at once for the fields that are always written; bit 0x2 is
        // added only after the version lookup succeeds.
        header.bitField0 |= 0x1 | 0x4 | 0x8 | 0x10;
        header.packageName = context.getPackageName();
        header.language = Locale.getDefault().getLanguage();
        header.sdkVersion = 200;
        header.full = full;
        try {
            // getLongVersionCode needs API 28, and narrowing to int drops the upper 32 bits that
            // hold the major version.
            header.versionCode = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
            header.bitField0 |= 0x2;
        } catch (PackageManager.NameNotFoundException e) {
            // the version stays unset
        }
        return (Detail) builder.build();
    }
}
