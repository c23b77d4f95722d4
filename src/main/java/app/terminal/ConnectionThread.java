/*
 * Worker thread whose payload type is chosen by kind: kind 0 takes a Session, kind 1 a
 * MacroSendRequest, and any other kind a PayloadSendRequest. A mismatched payload throws
 * ClassCastException in run. Each branch hands the request's data to its SendController together
 * with callback objects built around this thread; those callbacks cast this.payload back to reach
 * the request and post results to its activity.
 */
package app.terminal;

import app.ads2.DisplayUtils;
import app.command.CommandConfig;
import app.connection.OutputSink;

import java.util.Vector;

public final class ConnectionThread extends Thread {

    public final int kind; public final Object payload;

    public ConnectionThread(int kind, Object payload) { super(); this.kind = kind; this.payload = payload; }

    @Override
    public final void run() {
        int kind = this.kind; Object payload = this.payload;
        switch(kind) {
        case 0: Session session = (Session)payload;
			// The five ConnectionStateTask kinds passed here are the ones ConnectionStateTask.run
			// distinguishes; the timeout and verbose flag come from the session.
			session.connection.send(session.payload,
				new ConnectionStateTask(this, 0),
                new ConnectionStateTask(this, 1),
                new OutputSink(this),
                new ConnectionStateTask(this, 2),
                new ConnectionStateTask(this, 3),
                new ConnectionStateTask(this, 4),
				session.timeout, session.verbose);
		break;
		case 1: MacroSendRequest command = (MacroSendRequest)payload;
			Vector<CommandConfig> cmds = command.template.commands;
			// Flattens the macro into parallel arrays, keeping only the first argument of each
			// command and null when it has none; e.g. commands a with ["\n"] and b with [] give
			// commands {a, b} and arguments {"\n", null}.
			int n = cmds.size(); String[] commands = new String[n]; String[] arguments = new String[n];
			for(int i=0; i<n; i++) {
				commands[i] = cmds.elementAt(i).command;
				arguments[i] = null;
				Vector<String> args = cmds.elementAt(i).arguments;
				if(args.size() > 0) arguments[i] = args.elementAt(0);
			}
            command.connection.runCommands(commands, arguments,
				new ConnectionResultTask(this, 0),
				command.sink,
                new ConnectionResultTask(this, 1),
                new TerminalOutput(this, 0),
                new TerminalOutput(this, 1),
				command.timeout, command.label, command.verbose);
		break;
		default:
            PayloadSendRequest stream = (PayloadSendRequest)payload;

            // Both text fields are read when this thread runs, not when the request was built.
            String str = stream.dataField.getText().toString();
            // DisplayUtils.buildPayload builds the bytes in hex mode only when dataMode equals
            // "data_mode_hex".
            byte[] sendData = DisplayUtils.buildPayload(str, stream.delimiterField.getText().toString(), "data_mode_hex".equals(stream.dataMode));
            // The two null slots leave those callbacks unset for this kind of send.
            stream.connection.send(sendData,
				new SendResultTask(this, 0),
                new SendResultTask(this, 1),
                stream.sink,
				null,
                new SendResultTask(this, 2),
                null,
				sendData.length, stream.verbose);
		}
    }
}
