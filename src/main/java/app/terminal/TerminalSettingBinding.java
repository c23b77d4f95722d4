/*
 * Two-way link between one terminal-settings control and its TerminalSettings field, chosen by
 * kind: 0 font size, 1 local echo, 2 rx/tx counter, 3 history buffer size, and anything else data
 * mode. setText parses the control's text into the field, and getText formats the field back into
 * text.
 */
package app.terminal;

import app.text.TextHolder;

public final class TerminalSettingBinding implements TextHolder {

    public final int kind; public final SettingsScreen owner;
    public TerminalSettingBinding(SettingsScreen screen, int kind) {this.kind = kind; this.owner = screen;}

    @Override
    public final void setText(String text) {
		switch(kind) {
		case 0:
            TerminalSettings ts = (TerminalSettings) owner.settings;
            // Unparseable text, e.g. "abc", stores 20 instead of failing.
            try { ts.fontSize = Float.parseFloat(text); } catch(Exception e) { ts.fontSize = 20f; }
        break;
        // Only "true", in any letter case, sets the flag; any other text clears it.
        case 1: ((TerminalSettings)owner.settings).localEcho = Boolean.parseBoolean(text); break;
        case 2: ((TerminalSettings)owner.settings).rxTxCounter = Boolean.parseBoolean(text); break;
        // Invalid text, e.g. an empty field, stores -1, which getText then shows as an empty field
        // again.
        case 3: try { ((TerminalSettings)owner.settings).historyBufferSize = Integer.parseInt(text); } catch(NumberFormatException nfe) { ((TerminalSettings)owner.settings).historyBufferSize = -1; } break;
		default:
            if(Boolean.parseBoolean(text)) ((TerminalSettings)owner.settings).dataMode = "data_mode_hex";
            else ((TerminalSettings)owner.settings).dataMode = "data_mode_text";
		}
    }

    @Override
    public final String getText() {
        String result = "";
		switch(kind) {
		case 0:
            TerminalSettings ts = (TerminalSettings)owner.settings;
            return ""+ts.fontSize;
        case 1: return ""+((TerminalSettings)owner.settings).localEcho;
        case 2: return ""+((TerminalSettings)owner.settings).rxTxCounter;
        case 3:
            // a non-positive buffer size is shown as an empty field
            int bufferSize = ((TerminalSettings)owner.settings).historyBufferSize;
            // E.g. 500 gives "500", while 0 or -1 leave the result as "".
            if(bufferSize > 0) result += bufferSize;
        break;
		default: return ""+"data_mode_hex".equals(((TerminalSettings)owner.settings).dataMode);
		}
        return result;
    }
}
