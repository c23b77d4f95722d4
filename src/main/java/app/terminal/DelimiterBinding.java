package app.terminal;

import app.text.TextHolder;

/**
 * Maps kind 0 to 3 onto rx prefix, rx suffix, tx prefix and tx suffix; any other kind also means
 * tx suffix.
 */
public final class DelimiterBinding implements TextHolder {

    public final int kind; public final PacketDelimitersScreen owner;
    public DelimiterBinding(PacketDelimitersScreen screen, int kind) {this.kind = kind; this.owner = screen;}

    @Override
    public final void setText(String text) {
        int kind = this.kind; PacketDelimitersScreen screen = this.owner;
		switch(kind) {
		case 0: screen.settings.rxPmPrefix = text; break;
        case 1: screen.settings.rxPmSuffix = text; break;
        case 2: screen.settings.txPmPrefix = text; break;
        default: screen.settings.txPmSuffix = text; break;
		}
    }

    @Override
    public final String getText() {
        int kind = this.kind; PacketDelimitersScreen screen = this.owner;
		switch(kind) {
		// Concatenation turns a null field into the text "null".
		case 0: return ""+screen.settings.rxPmPrefix;
        case 1: return ""+screen.settings.rxPmSuffix;
        case 2: return ""+screen.settings.txPmPrefix;
        }
        return ""+screen.settings.txPmSuffix;
    };
}
