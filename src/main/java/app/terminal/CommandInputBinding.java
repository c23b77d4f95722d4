/*
 * Two-way link between one command-input control and a CommandInputSettings field, chosen by mode:
 * mode 0 is the font size and any other mode is the hex flag. The owner's settings object must be
 * a CommandInputSettings, or every call throws ClassCastException.
 */
package app.terminal;

import app.text.TextHolder;

public final class CommandInputBinding implements TextHolder {

    public final int mode; public final SettingsScreen owner;
    public CommandInputBinding(SettingsScreen screen, int mode) {this.mode = mode; this.owner = screen;}

    @Override
    public final void setText(String text) {
		switch(mode) {
		case 0:
            CommandInputSettings inputSettings = (CommandInputSettings) owner.settings;
            // Any parse failure, including null text, stores 20; e.g. "14" stores 14.0, and
            // getText then returns "14.0".
            try { inputSettings.fontSize = Float.parseFloat(text); } catch(Exception e) { inputSettings.fontSize = 20f; }
        break;
		default:
            // Only "true", in any letter case, selects hex; any other text selects text mode.
            if(Boolean.parseBoolean(text)) ((CommandInputSettings)owner.settings).dataMode = "data_mode_hex";
            else ((CommandInputSettings)owner.settings).dataMode = "data_mode_text";
		}
    }

    @Override
    public final String getText() {
		switch(mode) {
		case 0:
            CommandInputSettings inputSettings = (CommandInputSettings)owner.settings;
            return ""+inputSettings.fontSize;
		default: return ""+"data_mode_hex".equals(((CommandInputSettings)owner.settings).dataMode);
		}
    }
}
