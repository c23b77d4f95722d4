/*
 * Routes a button click by its kind to one of three actions. Kind 1 hands the popup item to
 * UsbSerialTask.runAction and kind 2 hands the button config to CvMain.sendCommand. Any other kind
 * types the string argument into whichever field of the PacketDelimitersScreen has focus.
 */
package app.ui;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import app.ads2.UsbSerialTask;
import app.command.ButtonConfig;
import app.terminal.PacketDelimitersScreen;

import com.callelin.serialterminal.cv.CvMain;

import popup.PopupItem;

/** kind 1: runs a menu item; kind 2: sends a macro button; kind 3: inserts a token into the focused field */
public final class ButtonAction implements View.OnClickListener
{
	public final Object target;
	public final Object arg;
	public final int kind;

	public ButtonAction(Object target, Object arg, int kind)
	{
		this.target = target;
		this.arg = arg;
		this.kind = kind;
	}

	@Override public final void onClick(View v)
	{
		switch(kind)
		{
		case 1:
			UsbSerialTask.runAction((UsbSerialTask)target, (PopupItem)arg);
			return;
		case 2:
			CvMain.sendCommand((CvMain)target, (ButtonConfig)arg);
			return;
		default:
			// With no focused field, the click does nothing.
			EditText field = ((PacketDelimitersScreen)target).focusedField;
			if( field == null )
			{
				return;
			}
			String text = (String)arg;
			Editable editable = field.getText();
			// A selection made backwards has start past end, so min and max put the bounds in
			// order: a selection from 7 back to 3 deletes 3 to 7 and inserts at 3.
			int start = Math.min(field.getSelectionStart(), field.getSelectionEnd());
			int end = Math.max(field.getSelectionStart(), field.getSelectionEnd());
			if( end > start ) editable.delete(start, end);
			editable.insert(start, text);
			// The caret goes to just after the inserted text.
			field.setSelection(start + text.length());
		}
	}
}
