package app.imageloader;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

import app.ads2.Logger;

/** facts about the app that the SDK runs in */
public final class AppInfo {
    private static AppInfo instance;

    // the language the SDK's texts are shown in
    public final String name;
    // the package of the store the app was installed from, or null
    public final String installer;
    // preferences to save when the app goes to the background
    public final SettingsEditor store;

    private AppInfo(Context context) {
        name = Locale.getDefault().getLanguage();
        String from;
        try {
            from = Build.VERSION.SDK_INT >= 30
                    ? context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName()
                    : context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception e) {
            from = null;
        }
        installer = from;
        store = AppBrainPrefs.instance.getSdkPrefs();
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo(Logger.getContext());
        }
        return instance;
    }
}
