package app.imageloader;

/** saves a SettingsEditor's file */
public final class SaveTask implements Runnable {
    public final SettingsEditor prefs;
    public final int kind;

    public SaveTask(SettingsEditor prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public void run() {
        prefs.saveScheduled.set(false);
        prefs.pendingWrites.set(0);
        prefs.save();
    }
}
