package app.ads2;

import app.imageloader.AppBrainPrefs;

/** after a new configuration: warms up its host names */
public final class SettingsTask implements Runnable {
    public final int kind;

    public SettingsTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        AppBrainPrefs.instance.runOnExternalQueue(new TaskRunnable(2, ProviderCheck.instance.hosts));
    }
}
