/*
 * Drives the app's screens in Robolectric, finding views by the text they show. It checks back
 * navigation, settings that persist across a second Host.start(), and the theme and language that
 * apply on that start. Every helper reads the activity field, which each test sets first. The
 * tests rely on shown() returning null when no view shows the text.
 */
package com.callelin.serialterminal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import app.connection.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Each test assigns this from Host.start() before calling any helper, and reassigns it after a
     * restart.
     */
    private Activity activity;

    private View shown(String text) {
        return Host.find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Goes from the view showing the item's label up two parents to its row and clicks that row's
     * option button. This relies on the label sitting exactly two levels below the view that holds
     * appbase_btn_option.
     */
    private void menu(String item) {
        activity.findViewById(R.id.appbase_btn_menu).performClick();
        ((View) shown(item).getParent().getParent()).findViewById(R.id.appbase_btn_option).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void click(String text) {
        shown(text).performClick();
        // a chosen option applies after a short delay
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Draining the main looper lets the previous screen come back before the next lookup.
     */
    private void back() {
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aboutLicenceAndSettingsOpenAndBackReturnsScreenByScreen() {
        activity = Host.start().get();
        menu("About");
        TextView version = activity.findViewById(R.id.appbase_tv_version);
        // Expects the version name followed by a stamp of eight digits, an underscore and six
        // digits in parentheses.
        assertTrue(version.getText().toString().matches("v1\\.5\\.2 \\(\\d{8}_\\d{6}\\)"));
        click("MIT License");
        // The licence screen replaces the terminal, so its Send label is no longer found.
        assertNull(shown("Send"));
        // Each back press leaves one screen: licence to About, then About to the terminal.
        back();
        assertNotNull(shown("MIT License"));
        back();
        assertNotNull(shown("Send"));
        menu("Settings");
        assertNotNull(shown("Theme mode"));
        back();
        assertNotNull(shown("Send"));
    }

    @Test
    public void settingsAreSavedAndShownAfterARestart() {
        activity = Host.start().get();
        menu("Settings");
        // No save step follows the entries below; the second half of the test expects them to be
        // stored already.
        click("Serial port");
        ((EditText) activity.findViewById(R.id.et_baud)).setText("9600");
        ((EditText) activity.findViewById(R.id.et_byte_delay)).setText("1.5");
        back();
        click("Terminal");
        ((EditText) activity.findViewById(R.id.et_font_size)).setText("12");
        ((CheckBox) activity.findViewById(R.id.cb_rx_tx_counter)).setChecked(false);
        back();
        click("Command input");
        click("Hex");
        back();
        back();
        // the terminal screen shows the new settings at once
        assertEquals(View.GONE, activity.findViewById(R.id.tv_rx_tx_counter).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.et_ending).getVisibility());

        // A new activity is started; the values checked below must come from what the first one
        // stored.
        activity = Host.start().get();
        Settings settings = (Settings) util.SettingsProvider.get();
        assertEquals(9600, settings.serialSettings.baudRate);
        // 1.5 typed as the byte delay comes back as 1500 microseconds, so the field is in
        // milliseconds.
        assertEquals(1500, settings.serialSettings.byteDelayMicros);
        assertEquals(12.0f, settings.terminalSettings.fontSize, 0.0f);
        // The Hex choice made earlier shows up as the hex hint on the command field.
        assertEquals("Type a hex command", ((EditText) activity.findViewById(R.id.et_command)).getHint().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_rx_tx_counter).getVisibility());
    }

    @Test
    public void aBaudThatIsNoNumberFallsBackToTheHint() {
        activity = Host.start().get();
        menu("Settings");
        click("Serial port");
        ((EditText) activity.findViewById(R.id.et_baud)).setText("fast");
        // A baud that does not parse leaves 115200 in the settings.
        assertEquals(115200, ((Settings) util.SettingsProvider.get()).serialSettings.baudRate);
    }

    @Test
    public void themeModeAndLanguageApplyAfterTheRestart() {
        activity = Host.start().get();
        menu("Settings");
        // Clicking the current value opens the theme choices; picking Dark only shows a restart
        // notice, as asserted next.
        shown("Default (system)").performClick();
        click("Dark");
        assertNotNull(shown("The theme was changed. Please restart the app for it to take effect."));
        back();
        Settings settings = (Settings) util.SettingsProvider.get();
        // The language is set on the settings object and applied directly, not through the screen.
        settings.language = "de";
        settings.apply();

        activity = Host.start().get();
        // Dark is stored in the "settings" preferences file under themeMode as themeModeDark.
        assertEquals("themeModeDark", RuntimeEnvironment.getApplication()
                .getSharedPreferences("settings", Context.MODE_PRIVATE).getString("themeMode", null));
        android.util.TypedValue value = new android.util.TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        // isLightTheme resolving to 0 means the new activity got a dark theme.
        assertEquals(0, value.data);
        // Senden is German for Send, so "de" took effect on the new start.
        assertNotNull(shown("Senden"));
    }
}
