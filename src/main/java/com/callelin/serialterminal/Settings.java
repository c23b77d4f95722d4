/*
 * Loads and saves the serial terminal's preferences: port timing, terminal display, macro buttons
 * and command input, each with a default for a missing key. Byte-sequence options (the four
 * prefixes and suffixes and the line ending) are stored in ByteFormat's encoded form and kept in
 * memory as text, so load and save convert in opposite directions. save writes the same keys that
 * load reads and dereferences every field, so load must run first.
 */
package com.callelin.serialterminal;

import android.content.SharedPreferences;

import app.command.ButtonList;

import app.connection.TransferStats;

import ads.internal.AdCallbackHub;

import app.ads2.AppUtils;

import app.terminal.CommandInputSettings;
import app.terminal.TerminalSettings;

import java.util.Vector;

import prefs.AppSettings;
import prefs.ByteFormat;

public class Settings extends AppSettings {
    public TransferStats serialSettings;
    public TerminalSettings terminalSettings;
    public AdCallbackHub macroButtons;
    public CommandInputSettings commandInputSettings;

    @Override
    public final void load(SharedPreferences prefs) {
        serialSettings = new TransferStats();
        serialSettings.baudRate = prefs.getInt("serialBaudRate", 115200);
        serialSettings.byteDelayMicros = prefs.getLong("serialByteDelayMicros", 0);

        terminalSettings = new TerminalSettings();
        terminalSettings.fontSize = prefs.getFloat("terminalFontSize", 20.0f);
        terminalSettings.localEcho = prefs.getBoolean("terminalLocalEcho", false);
        terminalSettings.rxTxCounter = prefs.getBoolean("terminalRxTxCounter", true);
        terminalSettings.historyBufferSize = prefs.getInt("terminalHistoryBufferSize", 4096);
        terminalSettings.dataMode = prefs.getString("terminalDataMode", "data_mode_text");
        String s;
        s = prefs.getString("terminalRxPmPrefix", null);
        // A missing key gives null through the ternary and then "". The same holds for a null
        // conversion result, so none of the four prefix and suffix fields is null after load.
        terminalSettings.rxPmPrefix = s != null ? ByteFormat.bytesToText(ByteFormat.decode(s)) : null;
        if (terminalSettings.rxPmPrefix == null) {
            terminalSettings.rxPmPrefix = "";
        }
        s = prefs.getString("terminalRxPmSuffix", null);
        terminalSettings.rxPmSuffix = s != null ? ByteFormat.bytesToText(ByteFormat.decode(s)) : null;
        if (terminalSettings.rxPmSuffix == null) {
            terminalSettings.rxPmSuffix = "";
        }
        s = prefs.getString("terminalTxPmPrefix", null);
        terminalSettings.txPmPrefix = s != null ? ByteFormat.bytesToText(ByteFormat.decode(s)) : null;
        if (terminalSettings.txPmPrefix == null) {
            terminalSettings.txPmPrefix = "";
        }
        s = prefs.getString("terminalTxPmSuffix", null);
        terminalSettings.txPmSuffix = s != null ? ByteFormat.bytesToText(ByteFormat.decode(s)) : null;
        if (terminalSettings.txPmSuffix == null) {
            terminalSettings.txPmSuffix = "";
        }

        // An absent "rows" entry falls back to "[]". Each row string is parsed by ButtonList and
        // appended, in stored order, to the hub's payload Vector.
        String json = prefs.getString("macroButtons", "");
        json = AppUtils.parseObject(json);
        String[] rows = AppUtils.toPairs(AppUtils.parseArray(
                AppUtils.getValue(AppUtils.toPairs(json), "rows", "[]")));
        AdCallbackHub buttons = new AdCallbackHub(12);
        for (String row : rows) {
            ButtonList b;
            b = ButtonList.parse(row);
            ((Vector) buttons.payload).add(b);
        }
        macroButtons = buttons;

        commandInputSettings = new CommandInputSettings();
        commandInputSettings.fontSize = prefs.getFloat("commandInputFontSize", 20.0f);
        commandInputSettings.dataMode = prefs.getString("commandInputDataMode", "data_mode_text");
        s = prefs.getString("ending", null);
        commandInputSettings.ending = s != null ? ByteFormat.bytesToText(ByteFormat.decode(s)) : null;
        if (commandInputSettings.ending == null) {
            // Unlike the prefixes, a missing ending defaults to the two characters backslash and
            // n, not to an empty string.
            commandInputSettings.ending = "\\n";
        }
    }

    @Override
    public final void save(SharedPreferences.Editor ed) {
        ed.putInt("serialBaudRate", serialSettings.baudRate);
        ed.putLong("serialByteDelayMicros", serialSettings.byteDelayMicros);

        ed.putFloat("terminalFontSize", terminalSettings.fontSize);
        ed.putBoolean("terminalLocalEcho", terminalSettings.localEcho);
        ed.putBoolean("terminalRxTxCounter", terminalSettings.rxTxCounter);
        ed.putInt("terminalHistoryBufferSize", terminalSettings.historyBufferSize);
        ed.putString("terminalDataMode", terminalSettings.dataMode);
        // A null result from textToBytes is stored as an encoded empty array, so each key always
        // receives a string.
        byte[] bytes = ByteFormat.textToBytes(terminalSettings.rxPmPrefix);
        ed.putString("terminalRxPmPrefix", ByteFormat.encode(bytes == null ? new byte[0] : bytes));
        bytes = ByteFormat.textToBytes(terminalSettings.rxPmSuffix);
        ed.putString("terminalRxPmSuffix", ByteFormat.encode(bytes == null ? new byte[0] : bytes));
        bytes = ByteFormat.textToBytes(terminalSettings.txPmPrefix);
        ed.putString("terminalTxPmPrefix", ByteFormat.encode(bytes == null ? new byte[0] : bytes));
        bytes = ByteFormat.textToBytes(terminalSettings.txPmSuffix);
        ed.putString("terminalTxPmSuffix", ByteFormat.encode(bytes == null ? new byte[0] : bytes));

        // load reads this key back as JSON with a "rows" array, so the toString output must keep
        // that shape for the buttons to survive a round trip.
        ed.putString("macroButtons", macroButtons.toString());

        ed.putFloat("commandInputFontSize", commandInputSettings.fontSize);
        ed.putString("commandInputDataMode", commandInputSettings.dataMode);
        bytes = ByteFormat.textToBytes(commandInputSettings.ending);
        ed.putString("ending", ByteFormat.encode(bytes == null ? new byte[0] : bytes));
    }
}
