/*
 * Holds a banner response as a lite protobuf message with sixteen fields: twelve repeated ones
 * (mostly strings, plus int priorities, AdMeta messages and float weights) and four optional
 * scalars whose presence is tracked in bitField0. writeTo emits every field in field-number order,
 * getSerializedSize computes and caches the same byte count, and the two must change together. The
 * runtime calls dynamicMethod to create instances and builders, freeze the lists, merge another
 * AdBatch through a visitor, and parse a stream, which appends to lists and overwrites scalars.
 * The frozen DEFAULT_INSTANCE supplies the parser and the builder's starting point.
 */
package app.model;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * A banner response: the apps to offer, or an HTML banner.
 */
public final class AdBatch extends GeneratedMessageLite {

    public static volatile GeneratedMessageLite.DefaultInstanceBasedParser PARSER;

    public static final AdBatch DEFAULT_INSTANCE;

    /**
     * Presence bits for the optional scalars are 0x01 for enabled, 0x02 for categories, 0x04 for
     * html and 0x08 for baseUrl; repeated fields have no bit, and an empty list means the field is
     * absent.
     */
    public int bitField0;

    /**
     * Every list starts as a shared immutable empty list; parsing swaps in a mutable copy before
     * the first add, and MAKE_IMMUTABLE freezes the list again.
     */
    public Internal.ProtobufList<String> names = emptyProtobufList();
    public Internal.ProtobufList<String> labels = emptyProtobufList();
    public Internal.ProtobufList<String> texts = emptyProtobufList();
    public Internal.ProtobufList<String> imageUrls = emptyProtobufList();
    public Internal.ProtobufList<String> clickUrls = emptyProtobufList();
    public Internal.ProtobufList<String> trackingUrls = emptyProtobufList();
    public Internal.IntList priorities = emptyIntList();
    public boolean enabled;
    public String categories = "";
    public String html = "";
    public String baseUrl = "";
    public Internal.ProtobufList<AdMeta> metas = emptyProtobufList();
    public Internal.ProtobufList<String> extras = emptyProtobufList();
    public Internal.ProtobufList<String> tags = emptyProtobufList();
    public Internal.ProtobufList<String> flags = emptyProtobufList();
    public Internal.FloatList weights = emptyFloatList();

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Each repeated element is written with its own tag, so a list of three names yields three
        // field-1 entries, in list order.
        for (int i = 0; i < names.size(); i++) {
            output.writeString(1, names.get(i));
        }
        for (int i = 0; i < labels.size(); i++) {
            output.writeString(2, labels.get(i));
        }
        for (int i = 0; i < texts.size(); i++) {
            output.writeString(3, texts.get(i));
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            output.writeString(4, imageUrls.get(i));
        }
        for (int i = 0; i < clickUrls.size(); i++) {
            output.writeString(5, clickUrls.get(i));
        }
        for (int i = 0; i < trackingUrls.size(); i++) {
            output.writeString(6, trackingUrls.get(i));
        }
        // Priorities are written unpacked, one tag 56 varint per value, while parsing also accepts
        // the packed form under tag 58.
        for (int i = 0; i < priorities.size(); i++) {
            output.writeInt32(7, priorities.getInt(i));
        }
        // Scalars are written only when their bit is set, so an explicitly parsed false or empty
        // string is kept; an empty html, for example, costs two bytes: tag 82 and length 0.
        if ((bitField0 & 0x01) == 0x01) {
            output.writeBool(8, enabled);
        }
        if ((bitField0 & 0x02) == 0x02) {
            output.writeString(9, categories);
        }
        if ((bitField0 & 0x04) == 0x04) {
            output.writeString(10, html);
        }
        if ((bitField0 & 0x08) == 0x08) {
            output.writeString(11, baseUrl);
        }
        // Each AdMeta is written as a length-prefixed nested message under tag 98.
        for (int i = 0; i < metas.size(); i++) {
            output.writeMessage(12, metas.get(i));
        }
        for (int i = 0; i < extras.size(); i++) {
            output.writeString(13, extras.get(i));
        }
        for (int i = 0; i < tags.size(); i++) {
            output.writeString(14, tags.get(i));
        }
        for (int i = 0; i < flags.size(); i++) {
            output.writeString(15, flags.get(i));
        }
        // Weights are written unpacked under tag 133, four fixed bytes each.
        for (int i = 0; i < weights.size(); i++) {
            output.writeFloat(16, weights.getFloat(i));
        }
        unknownFields.writeTo(output);
    }

    @Override
    public final int getSerializedSize() {
        // -1 marks the size as not yet computed; once it is cached, changing any field would leave
        // it stale against writeTo.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        // Mirrors writeTo field by field; a field added to one method and not the other makes the
        // two byte counts disagree.
        for (int i = 0; i < names.size(); i++) {
            size += CodedOutputStream.computeStringSize(1, names.get(i));
        }
        for (int i = 0; i < labels.size(); i++) {
            size += CodedOutputStream.computeStringSize(2, labels.get(i));
        }
        for (int i = 0; i < texts.size(); i++) {
            size += CodedOutputStream.computeStringSize(3, texts.get(i));
        }
        for (int i = 0; i < imageUrls.size(); i++) {
            size += CodedOutputStream.computeStringSize(4, imageUrls.get(i));
        }
        for (int i = 0; i < clickUrls.size(); i++) {
            size += CodedOutputStream.computeStringSize(5, clickUrls.get(i));
        }
        for (int i = 0; i < trackingUrls.size(); i++) {
            size += CodedOutputStream.computeStringSize(6, trackingUrls.get(i));
        }
        for (int i = 0; i < priorities.size(); i++) {
            size += CodedOutputStream.computeInt32Size(7, priorities.getInt(i));
        }
        if ((bitField0 & 0x01) == 0x01) {
            size += CodedOutputStream.computeBoolSize(8, enabled);
        }
        if ((bitField0 & 0x02) == 0x02) {
            size += CodedOutputStream.computeStringSize(9, categories);
        }
        if ((bitField0 & 0x04) == 0x04) {
            size += CodedOutputStream.computeStringSize(10, html);
        }
        if ((bitField0 & 0x08) == 0x08) {
            size += CodedOutputStream.computeStringSize(11, baseUrl);
        }
        for (int i = 0; i < metas.size(); i++) {
            size += CodedOutputStream.computeMessageSize(12, metas.get(i));
        }
        for (int i = 0; i < extras.size(); i++) {
            size += CodedOutputStream.computeStringSize(13, extras.get(i));
        }
        for (int i = 0; i < tags.size(); i++) {
            size += CodedOutputStream.computeStringSize(14, tags.get(i));
        }
        for (int i = 0; i < flags.size(); i++) {
            size += CodedOutputStream.computeStringSize(15, flags.get(i));
        }
        // Floats have a fixed width, so the value passed does not matter: the two-byte tag 133
        // plus four bytes gives six bytes per element, and three weights add 18.
        size += CodedOutputStream.computeFloatSize(16, 0f) * weights.size();
        size += unknownFields.getSerializedSize();
        memoizedSerializedSize = size;
        return size;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AdBatch();
            // No required fields are checked, so the default instance is always returned.
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            // Freezes all twelve lists; the strings and the boolean need nothing, but any new list
            // field must be added here too.
            case MAKE_IMMUTABLE:
                names.makeImmutable();
                labels.makeImmutable();
                texts.makeImmutable();
                imageUrls.makeImmutable();
                clickUrls.makeImmutable();
                trackingUrls.makeImmutable();
                priorities.makeImmutable();
                metas.makeImmutable();
                extras.makeImmutable();
                tags.makeImmutable();
                flags.makeImmutable();
                weights.makeImmutable();
                return null;
            case NEW_BUILDER:
                // The builder is an anonymous subclass of the shared builder base, seeded with the
                // frozen default.
                return new proto.MessageBuilder(DEFAULT_INSTANCE) { };
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                AdBatch other = (AdBatch) arg1;
                // Lists go through visitList without presence flags, while each scalar visit below
                // receives both sides' presence bits, so the visitor can tell a set default value
                // from an unset one.
                names = visitor.visitList(names, other.names);
                labels = visitor.visitList(labels, other.labels);
                texts = visitor.visitList(texts, other.texts);
                imageUrls = visitor.visitList(imageUrls, other.imageUrls);
                clickUrls = visitor.visitList(clickUrls, other.clickUrls);
                trackingUrls = visitor.visitList(trackingUrls, other.trackingUrls);
                priorities = visitor.visitIntList(priorities, other.priorities);
                enabled = visitor.visitBoolean((bitField0 & 0x01) == 0x01, enabled, (other.bitField0 & 0x01) == 0x01, other.enabled);
                categories = visitor.visitString((bitField0 & 0x02) == 0x02, categories, (other.bitField0 & 0x02) == 0x02, other.categories);
                html = visitor.visitString((bitField0 & 0x04) == 0x04, html, (other.bitField0 & 0x04) == 0x04, other.html);
                baseUrl = visitor.visitString((bitField0 & 0x08) == 0x08, baseUrl, (other.bitField0 & 0x08) == 0x08, other.baseUrl);
                metas = visitor.visitList(metas, other.metas);
                extras = visitor.visitList(extras, other.extras);
                tags = visitor.visitList(tags, other.tags);
                flags = visitor.visitList(flags, other.flags);
                weights = visitor.visitFloatList(weights, other.weights);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    // Only merging marks fields set in other as set here; other visitors leave the
                    // bits alone.
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite registry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // A tag is the field number shifted left three bits plus the wire type, so
                        // 10 is field 1 with wire type 2, a length-delimited string.
                        case 10: {
                            String s = input.readString();
                            // The list is copied on first write, because it may still be the
                            // shared empty list or one frozen by MAKE_IMMUTABLE.
                            if (!names.isModifiable()) {
                                names = mutableCopy(names);
                            }
                            names.add(s);
                            break;
                        }
                        case 18: {
                            String s = input.readString();
                            if (!labels.isModifiable()) {
                                labels = mutableCopy(labels);
                            }
                            labels.add(s);
                            break;
                        }
                        case 26: {
                            String s = input.readString();
                            if (!texts.isModifiable()) {
                                texts = mutableCopy(texts);
                            }
                            texts.add(s);
                            break;
                        }
                        case 34: {
                            String s = input.readString();
                            if (!imageUrls.isModifiable()) {
                                imageUrls = mutableCopy(imageUrls);
                            }
                            imageUrls.add(s);
                            break;
                        }
                        case 42: {
                            String s = input.readString();
                            if (!clickUrls.isModifiable()) {
                                clickUrls = mutableCopy(clickUrls);
                            }
                            clickUrls.add(s);
                            break;
                        }
                        case 50: {
                            String s = input.readString();
                            if (!trackingUrls.isModifiable()) {
                                trackingUrls = mutableCopy(trackingUrls);
                            }
                            trackingUrls.add(s);
                            break;
                        }
                        // Tag 56 is field 7 as a single varint, the form writeTo produces.
                        case 56: {
                            if (!priorities.isModifiable()) {
                                priorities = mutableCopy(priorities);
                            }
                            priorities.addInt(input.readInt32());
                            break;
                        }
                        case 58: {
                            // Tag 58 is the packed form: a byte length, then varints read until
                            // that limit is used up; for example, 3A 02 01 02 appends 1 and 2, and
                            // popLimit restores the enclosing limit.
                            int limit = input.pushLimit(input.readRawVarint32());
                            // The copy is skipped for an empty packed run, so a zero length leaves
                            // the list untouched.
                            if (!priorities.isModifiable() && input.getBytesUntilLimit() > 0) {
                                priorities = mutableCopy(priorities);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                priorities.addInt(input.readInt32());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        case 64:
                            // A repeated scalar overwrites the earlier value, and the bit marks it
                            // present even when the value is false.
                            bitField0 |= 0x01;
                            enabled = input.readBool();
                            break;
                        case 74:
                            bitField0 |= 0x02;
                            categories = input.readString();
                            break;
                        case 82:
                            bitField0 |= 0x04;
                            html = input.readString();
                            break;
                        case 90:
                            bitField0 |= 0x08;
                            baseUrl = input.readString();
                            break;
                        case 98: {
                            // Each occurrence is parsed on its own and appended; unlike the single
                            // message fields in the items package, repeated messages are never
                            // merged together.
                            if (!metas.isModifiable()) {
                                metas = mutableCopy(metas);
                            }
                            metas.add((AdMeta) input.readMessage(AdMeta.DEFAULT_INSTANCE.getParserForType(), registry));
                            break;
                        }
                        case 106: {
                            String s = input.readString();
                            if (!extras.isModifiable()) {
                                extras = mutableCopy(extras);
                            }
                            extras.add(s);
                            break;
                        }
                        case 114: {
                            String s = input.readString();
                            if (!tags.isModifiable()) {
                                tags = mutableCopy(tags);
                            }
                            tags.add(s);
                            break;
                        }
                        case 122: {
                            String s = input.readString();
                            if (!flags.isModifiable()) {
                                flags = mutableCopy(flags);
                            }
                            flags.add(s);
                            break;
                        }
                        case 133: {
                            // Tag 133 is field 16 with wire type 5, a fixed 32-bit float; because
                            // the tag is above 127, it takes two bytes.
                            if (!weights.isModifiable()) {
                                weights = mutableCopy(weights);
                            }
                            weights.addFloat(input.readFloat());
                            break;
                        }
                        case 130: {
                            // Tag 130 holds packed floats: a length of 8 contains two values, read
                            // four bytes at a time until the limit is reached.
                            int limit = input.pushLimit(input.readRawVarint32());
                            if (!weights.isModifiable() && input.getBytesUntilLimit() > 0) {
                                weights = mutableCopy(weights);
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                weights.addFloat(input.readFloat());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        default:
                            // Unrecognized fields are kept so writeTo can emit them again; a false
                            // return comes on an end-group tag and ends the loop.
                            if (!parseUnknownField(tag, input)) {
                                done = true;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    // Both failure paths give callers a RuntimeException wrapping an
                    // InvalidProtocolBufferException, so dynamicMethod throws no checked
                    // exception.
                    throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()));
                }
                // The parsed values live in this instance; the returned default carries none of
                // them.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked under the class lock with a volatile field, so concurrent first
                // calls still share a single parser.
                if (PARSER == null) {
                    synchronized (AdBatch.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCE = new AdBatch();
        // Freezing makes the default's lists immutable, which is why parsing copies a list before
        // adding to it.
        DEFAULT_INSTANCE.makeImmutable();
    }
}
