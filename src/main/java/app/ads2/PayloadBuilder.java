package app.ads2;

import app.payload.ContainerBuilder;
import app.payload.Payload;
import app.proto.ByteOutput;
import app.proto.ByteString;
import app.proto.GeneratedMessage;
import app.proto.MessageBuilder;
import app.tasks.DeferredTask;

import java.util.List;

public abstract class PayloadBuilder
{
	public final PayloadSettings settings;
	public final List extensions;

	public abstract void populate(MessageBuilder builder, DeferredTask params);

	public PayloadBuilder()
	{
		this(0);
	}

	public PayloadBuilder(int variant)
	{
		this.extensions = null;
		PayloadSettings settings = new PayloadSettings();
		settings.enabled = true;
		this.settings = settings;
	}

	/**
	 * The message is serialized and wrapped as the payload data, which sets bit 4. The name is set
	 * with bit 2.
	 */
	public final ContainerBuilder buildPayload(GeneratedMessage message, String payload, DeferredTask params)
	{
		MessageBuilder messageBuilder = message.newBuilder();
		populate(messageBuilder, params);
		ContainerBuilder builder = (ContainerBuilder) Payload.DEFAULT_INSTANCE.newBuilder();
		byte[] data = messageBuilder.build().toByteArray();
		ByteOutput out = ByteString.copyFrom(data, 0, data.length);
		builder.clear();
		Payload payloadMessage = (Payload) builder.instance;
		payloadMessage.bits |= 4;
		payloadMessage.data = out;
		builder.clear();
		payloadMessage = (Payload) builder.instance;
		// This forces a NullPointerException for a null name before it is stored.
		payload.getClass();
		payloadMessage.bits |= 2;
		payloadMessage.name = payload;
		return builder;
	}

	public final ContainerBuilder buildDefaultPayload(GeneratedMessage message, String payload)
	{
		// Uses the default parameters from the settings with the flag false and the extensions
		// list, which is always null here.
		DeferredTask params = settings.createParams(false, this.extensions);
		return buildPayload(message, payload, params);
	}
}
