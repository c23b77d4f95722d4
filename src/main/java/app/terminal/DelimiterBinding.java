package app.terminal;

import app.text.TextHolder;

/**
 * Maps kind 0 to 3 onto rx prefix, rx suffix, tx prefix and tx suffix; any other kind also means
 * tx suffix.
 */
public final class DelimiterBinding implements TextHolder {

    public final int kind; public final PacketDelimitersScreen owner;
    public DelimiterBinding(PacketDelimitersScreen pdsc, int kind) {this.kind = kind; this.owner = pdsc;}

    @Override
    public final void setText(String text) {
        int kind = this.kind; PacketDelimitersScreen pdsc = this.owner;
		switch(kind) {
		case 0: pdsc.settings.rxPmPrefix = text; break;
        case 1: pdsc.settings.rxPmSuffix = text; break;
        case 2: pdsc.settings.txPmPrefix = text; break;
        default: pdsc.settings.txPmSuffix = text; break;
		}
    }

    @Override
    public final String getText() {
        int kind = this.kind; PacketDelimitersScreen pdsc = this.owner;
		switch(kind) {
		// Concatenation turns a null field into the text "null".
		case 0: return ""+pdsc.settings.rxPmPrefix;
        case 1: return ""+pdsc.settings.rxPmSuffix;
        case 2: return ""+pdsc.settings.txPmPrefix;
        }
        return ""+pdsc.settings.txPmSuffix;
    };
}
