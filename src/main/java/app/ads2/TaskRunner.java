package app.ads2;

import j.MessageBuilder;
import m.AdProto;

/**
 * Runs one of several actions on the given object, chosen by the mode.
 */
public final class TaskRunner implements Runnable {
	public final int mode;
	public final com.appbrain.a.c_2 worker;

	public TaskRunner(com.appbrain.a.c_2 worker, int mode) {
		this.mode = mode;
		this.worker = worker;
	}

	@Override
	public final void run() {
		// 0 runs the worker action, 1 marks the message done and then continues, and any other
		// value runs the alternate action.
		switch (mode) {
			case 0:
				worker.a();
				break;
			case 1:
				MessageBuilder b = com.appbrain.a.c_2.a(worker);
				// copyOnWrite must come first, so the change goes to a private instance rather
				// than a shared one.
				b.copyOnWrite();
				AdProto message = (AdProto) b.instance;
				// Sets the presence bit together with the field, so the done flag counts as set.
				message.bitField |= 0x10;
				message.done = true;
				com.appbrain.a.c_2.c(worker).h();
				break;
			default:
				com.appbrain.a.c_2.c(worker).a();
				break;
		}
	}
}
