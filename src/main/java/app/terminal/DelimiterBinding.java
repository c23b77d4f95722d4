/*
 * Connects one packet-delimiter text field to its TerminalSettings string in both directions: kind
 * 0 is the rx prefix, 1 the rx suffix, 2 the tx prefix, and any other kind the tx suffix.
 */
package app.terminal;

import app.text.TextHolder;

public final class DelimiterBinding implements TextHolder {

    public final int kind; public final PacketDelimitersScreen owner;
    public DelimiterBinding(PacketDelimitersScreen screen, int kind) {this.kind = kind; this.owner = screen;}

    @Override
    public final void setText(String text) {
		switch(kind) {
		case 0: owner.settings.rxPmPrefix = text; break;
        case 1: owner.settings.rxPmSuffix = text; break;
        case 2: owner.settings.txPmPrefix = text; break;
        default: owner.settings.txPmSuffix = text; break;
		}
    }

    @Override
    public final String getText() {
		switch(kind) {
		// Concatenating with "" turns a null setting into the text "null".
		case 0: return ""+owner.settings.rxPmPrefix;
        case 1: return ""+owner.settings.rxPmSuffix;
        case 2: return ""+owner.settings.txPmPrefix;
        }
        return ""+owner.settings.txPmSuffix;
    }
}
