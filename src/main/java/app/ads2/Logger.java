package app.ads2;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.appbrain.AppBrainJobService;
import com.callelin.appbase.R$style;
import com.callelin.serialterminal.R;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.ads.ActionTask;
import app.imageloader.AppBrainPrefs;
import app.imageloader.PrefsEditor;
import app.imageloader.Scheduler;
import app.text.TextHolder;

import drawable.BackgroundDrawable;

import handlers.CheckChangeListener;
import handlers.ChooserClickListener;
import handlers.TextChangeWatcher;

import m.Config;

/**
 * Shared helpers: logging, settings widgets, themes and colours, and the SDK's alert and event
 * state.
 */
public final class Logger {
    private static final String TAG = "AppBrain";

    /**
     * Must be set before getContext, scheduleJob, or openUrl with a null activity.
     */
    public static Context appContext;
    // the alert waiting to be shown, and the ids of alerts that are done
    public static Config currentAlert;
    public static Set<Integer> excludedAlertIds;
    public static ReservedHolder alertHolder;
    /**
     * Set while a flush is pending, so a second call does not schedule another. Read and written
     * only under the Logger.class lock.
     */
    private static boolean flushScheduled;
    // the SDK's one job: the check of tracked installs and the flush
    private static final int FLUSH_JOB_ID = 1;

    private Logger() {
    }

    public static Context getContext() {
        return appContext;
    }

    // ---- log ----

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void reportError(String message) {
        Log.e(TAG, message);
    }

    public static void reportException(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void logError(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    /** reports message when cond is false */
    public static void check(String message, boolean cond) {
        // Only logs; never throws.
        if (!cond) {
            Log.e(TAG, message);
        }
    }

    /** a 64-bit hash of the text */
    public static long hash(String text) {
        // The seed is multiplied by 31 and each char added, wrapping on overflow. For example, "a"
        // gives 31 × 1125899906842597 + 97 = 34902897112120604.
        long h = 1125899906842597L;
        for (int i = 0; i < text.length(); i++) {
            h = 31 * h + text.charAt(i);
        }
        return h;
    }

    /** returns the text as given: the stored texts are shown as they are */
    public static String decode(String text) {
        return text;
    }

    // ---- settings widgets ----

    public static void bindEditText(EditText et, TextHolder holder) {
        // The text is set before the watcher is added, so the initial text is not written back
        // into the holder.
        et.setText(holder.getText());
        et.addTextChangedListener(new TextChangeWatcher(holder));
    }

    public static void bindCheckBox(CheckBox cb, TextHolder holder) {
        // Checked before the listener is added, so the initial state fires nothing. Anything other
        // than "true", ignoring case, including null, is unchecked.
        cb.setChecked(Boolean.parseBoolean(holder.getText()));
        cb.setOnCheckedChangeListener(new CheckChangeListener(holder, 0));
    }

    public static void bindRadioButton(RadioButton rb, TextHolder holder) {
        rb.setChecked(Boolean.parseBoolean(holder.getText()));
        rb.setOnCheckedChangeListener(new CheckChangeListener(holder, 0));
    }

    /** shows the label of the holder's key in the drop-down; a tap opens the choices */
    public static void setupDropDown(LinearLayout dd, String prompt, String[] keys, String[] labels,
            TextHolder holder) {
        EditText et = dd.findViewById(R.id.appbase_et_drop_down);
        String key = holder.getText();
        // Cleared first, so a key matching none of keys leaves the field empty. When keys repeat,
        // the last match wins. labels must be at least as long as keys.
        et.setText("");
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals(key)) {
                et.setText(labels[i]);
            }
        }
        // Set on both the field and its row, so tapping either opens the choices.
        ChooserClickListener listener = new ChooserClickListener(keys, labels, et, holder, new String[0], prompt);
        et.setOnClickListener(listener);
        dd.setOnClickListener(listener);
    }

    // ---- themes and colours ----

    /** whether the theme mode shows a light theme; the default mode follows the system */
    public static boolean isLightTheme(Context context, String themeMode) {
        if ("themeModeLight".equals(themeMode)) {
            return true;
        }
        if ("themeModeDark".equals(themeMode)) {
            return false;
        }
        // Any mode other than night-yes counts as light, including an undefined mode.
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night != Configuration.UI_MODE_NIGHT_YES;
    }

    private static int styleId(String name) {
        try {
            // An unknown name gives 0, which applyTheme treats as no theme.
            return R$style.class.getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    /** names of the light ('l') or the dark ('d') themes */
    public static String[] getThemeChoices(Context context, char kind) {
        ArrayList<String> names = new ArrayList<String>();
        // Every public field of R$style is tried, each in a fresh theme so earlier styles do not
        // carry over. Styles that leave isLightTheme unset are in neither list, and any kind but
        // 'l' lists dark themes.
        for (Field field : R$style.class.getFields()) {
            Resources.Theme theme = context.getResources().newTheme();
            try {
                theme.applyStyle(field.getInt(null), true);
            } catch (IllegalAccessException e) {
                continue;
            }
            TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.isLightTheme});
            if (a.hasValue(0) && a.getBoolean(0, false) == (kind == 'l')) {
                names.add(field.getName());
            }
            a.recycle();
        }
        return names.toArray(new String[0]);
    }

    public static void applyTheme(Activity activity, String themeName) {
        int id = styleId(themeName);
        if (id != 0) {
            activity.setTheme(id);
        }
    }

    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        // A missing attribute gives black.
        int color = a.getColor(0, Color.BLACK);
        a.recycle();
        return color;
    }

    /** c1 weighted by ratio, c2 by the rest */
    public static int blendColor(int c1, int c2, float ratio) {
        // ratio 1 gives c1 and 0 gives c2. For example, at 0.25, reds of 200 and 100 give 200×0.25
        // + 100×0.75 = 125.
        float r = 1.0f - ratio;
        return Color.argb(
                Math.round(Color.alpha(c1) * ratio + Color.alpha(c2) * r),
                Math.round(Color.red(c1) * ratio + Color.red(c2) * r),
                Math.round(Color.green(c1) * ratio + Color.green(c2) * r),
                Math.round(Color.blue(c1) * ratio + Color.blue(c2) * r));
    }

    public static BackgroundDrawable createBackground(int fill, int border, int shadow, int cornerRadius,
            float strokeWidth) {
        return new BackgroundDrawable(fill, border, shadow, cornerRadius, strokeWidth);
    }

    /** the shape, drawn darker while pressed */
    public static StateListDrawable pressedStates(ShapeDrawable shape) {
        // Shares the shape and copies the paint, so both states draw the same fill.
        ShapeDrawable pressed = new ShapeDrawable(shape.getShape());
        pressed.getPaint().set(shape.getPaint());
        pressed.getPaint().setShader(shape.getPaint().getShader());
        // Black at alpha 0x40, drawn with SRC_ATOP, darkens only the pixels the shape paints.
        pressed.setColorFilter(0x40000000, android.graphics.PorterDuff.Mode.SRC_ATOP);
        StateListDrawable states = new StateListDrawable();
        // Pressed goes first: the first matching state wins.
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        states.addState(new int[0], shape);
        return states;
    }

    // ---- SDK state ----

    /**
     * Opens an alert's target: type 1 the store page of a package, 3 the package's app, 2 and 4 a
     * web address.
     */
    public static void openUrl(Activity activity, String target, int type) {
        Context context = activity != null ? activity : appContext;
        // Type 3 launches the installed app. Without a launch intent it falls back to the store
        // page. Type 2, type 4 and any other type open target as a URI.
        Intent intent = type == 3 ? context.getPackageManager().getLaunchIntentForPackage(target) : null;
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(type == 1 || type == 3 ? "market://details?id=" + target : target));
        }
        if (!DisplayUtils.startIntent(context, intent)) {
            warn("No activity for " + target);
        }
    }

    /** reads the ids of the alerts that are done */
    public static void loadExcludedAlerts() {
        // Read once per process; later calls keep the in-memory set.
        if (excludedAlertIds != null) {
            return;
        }
        excludedAlertIds = new HashSet<Integer>();
        String stored = AppBrainPrefs.instance.getSdkPrefs().getString("excluded_app_alerts", "");
        // Empty parts, such as from a trailing comma, are skipped. A part that is not a number
        // throws.
        for (String id : stored.split(",")) {
            if (!id.isEmpty()) {
                excludedAlertIds.add(Integer.valueOf(id));
            }
        }
    }

    /** an alert was shown and closed or clicked: it is not shown again */
    public static void applyConfig(Config alert, boolean clicked) {
        loadExcludedAlerts();
        // The set drops a repeated id. The whole set is rewritten each time, in no fixed order.
        excludedAlertIds.add(alert.id);
        StringBuilder ids = new StringBuilder();
        for (Integer id : excludedAlertIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        PrefsEditor editor = new PrefsEditor(AppBrainPrefs.instance.getSdkPrefs());
        editor.putString("excluded_app_alerts", ids.toString());
        // Only a discard records its time.
        if (!clicked) {
            editor.putLong("last_app_alert_discard", System.currentTimeMillis());
        }
        AppBrainPrefs.applyEdits(editor);
        // Cleared only when the closed alert is the current one.
        if (currentAlert != null && currentAlert.id == alert.id) {
            currentAlert = null;
        }
        AdPrefs.incrementCounter(clicked ? "app_alert_click" : "app_alert_discard");
    }

    /** a stored message, or null when the text is not one (an empty line is none) */
    public static Object parseMessage(Parser parser, String base64) {
        // base64 must not be null. Text that is not Base64, or bytes that are not a message, also
        // give null.
        if (base64.isEmpty()) {
            return null;
        }
        try {
            return parser.parseFrom(Base64.decode(base64, Base64.DEFAULT));
        } catch (IllegalArgumentException | InvalidProtocolBufferException e) {
            return null;
        }
    }

    /** has the system run the SDK's job, the same check and flush, after delayMs once the device is online */
    public static void scheduleJob(long delayMs) {
        // The job runs only with a network. Reusing the id replaces a job that is still pending.
        JobScheduler jobs = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobs.schedule(new JobInfo.Builder(FLUSH_JOB_ID, new ComponentName(appContext, AppBrainJobService.class))
                .setMinimumLatency(delayMs).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).build());
    }

    /**
     * Checks the tracked installs and sends the queued app events after delayMs; a negative delay schedules nothing. A failed run
     * tries again later, a kept event waits for the next schedule.
     */
    public static synchronized void scheduleFlush(long delayMs) {
        // While a flush is pending, a new call is dropped, even one with a shorter delay.
        if (delayMs < 0 || flushScheduled) {
            return;
        }
        flushScheduled = true;
        // the system runs the SDK's job for it when the app's process is gone by then
        scheduleJob(delayMs);
        Scheduler.runDelayed(new Runnable() {
            @Override
            public void run() {
                synchronized (Logger.class) {
                    // Cleared before the flush runs, so the flush can schedule the next one.
                    flushScheduled = false;
                }
                ((JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE)).cancel(FLUSH_JOB_ID);
                // checks the tracked installs, then sends the queued events
                new ActionTask(EventTrackerHolder.tracker, (Runnable) () -> { }, 8).run();
            }
        }, delayMs);
    }
}
