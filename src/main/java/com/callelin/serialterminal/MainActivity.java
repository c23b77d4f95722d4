/*
 * Wires shared app infrastructure from a static initializer that runs once, when MainActivity is
 * loaded and before any instance exists. It registers the main, settings and about view classes
 * and the Settings class, sets the version label, and publishes the language choices.
 */
package com.callelin.serialterminal;

import com.callelin.serialterminal.cv.CvAbout;
import com.callelin.serialterminal.cv.CvMain;
import com.callelin.serialterminal.cv.CvSettings;

import app.ads2.WebViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prefs.AppSettings;

import app.activity.AppActivity;

import ui.AppInfo;
import ui.ViewRegistry;

public class MainActivity extends AppActivity {
    static {
        AppActivity.mainCvClass = CvMain.class;
        AppSettings.settingsClass = Settings.class;
        ViewRegistry.setSettingsCvClass(CvSettings.class);
        ViewRegistry.setAboutCvClass(CvAbout.class);

        // SimpleDateFormat uses the device's default time zone, so the timestamp in the label can
        // vary between devices.
        AppInfo.versionName = "v1.5.2 (" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)
                .format(new Date(1743064960399L)) + ")";

        String[] languageCodes = new String[]{
                "bg",
                "de",
                "en",
                "es",
                "fr",
                "it",
                "pl",
                "pt",
                "ro",
                "ru",
                "tr",
                "uk"
        };
        // The default language entry comes first, followed by the supported codes.
        String[] codes = new String[13];
        // The array is published before it is filled; since it is the same object, the entries
        // written below appear through EMPTY_STRINGS.
        WebViewHelper.EMPTY_STRINGS = codes;
        codes[0] = "appLanguageCodeDefault";
        // Slots 1 to 12 receive the twelve codes, filling all 13 slots.
        System.arraycopy(languageCodes, 0, codes, 1, 12);
    }
}
