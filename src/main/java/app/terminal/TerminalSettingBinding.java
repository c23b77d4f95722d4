package app.terminal;

import app.text.TextHolder;

/**
 * Maps kind 0 to 4 onto font size, local echo, rx/tx counter, buffer size and hex mode.
 */
public final class TerminalSettingBinding implements TextHolder {

    public final int kind; public final SettingsScreen owner;
    public TerminalSettingBinding(SettingsScreen screen, int kind) {this.kind = kind; this.owner = screen;}

    @Override
    public final void setText(String text) {
        int kind = this.kind; SettingsScreen screen = this.owner;
		switch(kind) {
		case 0:
            TerminalSettings ts = (TerminalSettings) screen.settings;
            // Bad input resets the size to 20 instead of rejecting it.
            try { ts.fontSize = Float.parseFloat(text); } catch(Exception e) { ts.fontSize = 20f; }
        break;
        case 1: ((TerminalSettings)screen.settings).localEcho = Boolean.parseBoolean(text); break;
        case 2: ((TerminalSettings)screen.settings).rxTxCounter = Boolean.parseBoolean(text); break;
        // Unparseable text, including an empty field, stores -1, which getText shows as empty.
        case 3: try { ((TerminalSettings)screen.settings).historyBufferSize = Integer.parseInt(text); } catch(NumberFormatException nfe) { ((TerminalSettings)screen.settings).historyBufferSize = -1; } break;
		default:
            if(Boolean.parseBoolean(text)) ((TerminalSettings)screen.settings).dataMode = "data_mode_hex";
            else ((TerminalSettings)screen.settings).dataMode = "data_mode_text";
		}
    }

    @Override
    public final String getText() {
        int kind = this.kind; SettingsScreen screen = this.owner;
        String result = "";
		switch(kind) {
		case 0:
            TerminalSettings ts = (TerminalSettings)screen.settings;
            return ""+ts.fontSize;
        case 1: return ""+((TerminalSettings)screen.settings).localEcho;
        case 2: return ""+((TerminalSettings)screen.settings).rxTxCounter;
        case 3:
            // a non-positive buffer size is shown as an empty field
            int bufferSize = ((TerminalSettings)screen.settings).historyBufferSize;
            // Zero or negative sizes give "", so -1 round-trips to an empty field.
            if(bufferSize > 0) result += bufferSize;
        break;
		default: return ""+"data_mode_hex".equals(((TerminalSettings)screen.settings).dataMode);
		}
        return result;
    };
}
