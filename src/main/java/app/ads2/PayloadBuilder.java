/*
 * Wraps a protobuf message in a Payload envelope. buildPayload copies the message into a builder,
 * lets the subclass fill it through populate, serializes the result into the envelope's data field
 * and sets its name. buildDefaultPayload supplies parameters built from the settings.
 */
package app.ads2;

import m.EnvelopeBuilder;
import m.Payload;
import com.google.protobuf.ByteString;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import proto.MessageBuilder;
import m.Detail;

import java.util.List;

public abstract class PayloadBuilder
{
	public final PayloadSettings settings;
	public final List extensions;

	public abstract void populate(MessageBuilder builder, Detail params);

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

	public final EnvelopeBuilder buildPayload(GeneratedMessageLite message, String payload, Detail params)
	{
		MessageBuilder messageBuilder = (MessageBuilder) message.toBuilder();
		populate(messageBuilder, params);
		EnvelopeBuilder builder = (EnvelopeBuilder) Payload.DEFAULT_INSTANCE.toBuilder();
		byte[] data = messageBuilder.build().toByteArray();
		ByteString out = ByteString.copyFrom(data, 0, data.length);
		// copyOnWrite is called before each direct write to builder.instance, so the writes go to
		// the builder's own mutable message.
		builder.copyOnWrite();
		Payload payloadMessage = (Payload) builder.instance;
		// Each field write also sets that field's presence bit: 4 for data and 2 for name.
		payloadMessage.bitField0 |= 4;
		payloadMessage.data = out;
		builder.copyOnWrite();
		payloadMessage = (Payload) builder.instance;
		// Throws NullPointerException for a null name, after the data field has already been
		// written.
		payload.getClass();
		payloadMessage.bitField0 |= 2;
		payloadMessage.name = payload;
		return builder;
	}

	public final EnvelopeBuilder buildDefaultPayload(GeneratedMessageLite message, String payload)
	{
		// extensions is null for every instance these constructors create.
		Detail params = settings.createParams(false, this.extensions);
		return buildPayload(message, payload, params);
	}
}
