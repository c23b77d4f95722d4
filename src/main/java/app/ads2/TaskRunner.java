/*
 * Performs one action on an OfferWallBridge chosen by mode. Mode 0 finishes the impression, and
 * mode 1 sets bit 0x10 and done on the bridge's response message before reporting dismissal. Any
 * other value starts a load through the bridge's callback.
 */
package app.ads2;

import proto.MessageBuilder;
import m.AdProto;

/**
 * Runs one of several actions on the given object, chosen by the mode.
 */
public final class TaskRunner implements Runnable {
	public final int mode;
	public final com.appbrain.web.OfferWallBridge worker;

	public TaskRunner(com.appbrain.web.OfferWallBridge worker, int mode) {
		this.mode = mode;
		this.worker = worker;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				worker.finishImpression();
				break;
			case 1:
				MessageBuilder b = com.appbrain.web.OfferWallBridge.getResponseBuilder(worker);
				b.copyOnWrite();
				AdProto message = (AdProto) b.instance;
				message.bitField0 |= 0x10;
				message.done = true;
				com.appbrain.web.OfferWallBridge.getCallback(worker).onDismissed();
				break;
			default:
				com.appbrain.web.OfferWallBridge.getCallback(worker).startLoad();
				break;
		}
	}
}
