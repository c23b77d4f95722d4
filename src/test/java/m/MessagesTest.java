/*
 * Writes the message classes Record, Config and Envelope to bytes and parses them back with their
 * generated parsers, with some inputs built by hand through CodedOutputStream. Fields are written
 * straight onto the builder's instance after copyOnWrite, and their presence bits are set in
 * bitField0 by hand. The tests then compare parsed fields, presence masks, packed repeated ints,
 * unknown enum values and unknown fields kept across a rewrite.
 */
package m;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void recordIsWrittenAndParsedBack() throws Exception {
        RecordBuilder builder = (RecordBuilder) Record.DEFAULT_INSTANCE.toBuilder();
        builder.setName("click");
        // Gives the builder its own mutable instance before its fields are written directly below.
        builder.copyOnWrite();
        Record record = (Record) builder.instance;
        // Directly written fields need their presence bits. setName already set 0x01, which is why
        // the parsed mask below also includes 0x01.
        record.bitField0 |= 0x02 | 0x04 | 0x10 | 0x40;
        record.count_ = 3;
        record.timestamp_ = 1743064960399L;
        record.description_ = "bad input";
        record.level_ = -1;
        // The list is replaced by a mutable copy with room for four ints before anything is added.
        record.values_ = record.values_.mutableCopyWithCapacity(4);
        record.values_.addInt(7);
        record.values_.addInt(300);
        byte[] bytes = builder.build().toByteArray();
        // getSerializedSize must equal the length of the bytes actually written.
        assertEquals(bytes.length, ((Record) builder.build()).getSerializedSize());

        Record parsed = (Record) Record.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        assertEquals("click", parsed.name_);
        assertEquals(3, parsed.count_);
        assertEquals(1743064960399L, parsed.timestamp_);
        assertEquals("bad input", parsed.description_);
        assertEquals(-1, parsed.level_);
        assertEquals(0x01 | 0x02 | 0x04 | 0x10 | 0x40, parsed.bitField0);
        assertEquals(2, parsed.values_.size());
        assertEquals(300, parsed.values_.getInt(1));
        // Parsing leaves the repeated field frozen, so adding to it would throw.
        assertFalse(parsed.values_.isModifiable());
    }

    @Test
    public void packedValuesAndUnknownFieldsAreRead() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        // Field 8 with wire type 2 is a packed repeated field. Its length of 3 bytes follows, then
        // three one-byte varints: 1, 2, 3.
        out.writeTag(8, 2);
        out.writeRawVarint32(3);
        out.writeRawVarint32(1);
        out.writeRawVarint32(2);
        out.writeRawVarint32(3);
        // Record reads field 15 as an unknown field.
        out.writeString(15, "later");
        out.flush();

        Record parsed = (Record) Record.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
        assertEquals(3, parsed.values_.size());
        assertEquals(3, parsed.values_.getInt(2));
        // written again, the record gives back its values and keeps the unknown field
        Record again = (Record) Record.DEFAULT_INSTANCE.getParserForType().parseFrom(parsed.toByteArray());
        // The values survive the rewrite: the second one is still 2.
        assertEquals(2, again.values_.getInt(1));
        CodedInputStream in = CodedInputStream.newInstance(parsed.toByteArray());
        String kept = null;
        // Walks the rewritten bytes tag by tag; readTag returns 0 at the end of input.
        for (int tag = in.readTag(); tag != 0; tag = in.readTag()) {
            // A tag is the field number shifted left three bits, joined with the wire type: 15 <<
            // 3 | 2 is 122.
            if (tag == (15 << 3 | 2)) {
                kept = in.readString();
            } else {
                in.skipField(tag);
            }
        }
        assertEquals("later", kept);
    }

    @Test
    public void configKeepsUnknownModeOutOfTheField() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeInt32(1, 42);
        out.writeString(2, "message");
        // 5 in field 6 is a mode value Config does not know, so its presence bit 0x20 stays clear
        // below.
        out.writeInt32(6, 5);
        out.writeBool(10, true);
        out.flush();

        Config config = (Config) Config.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes.toByteArray());
        assertEquals(42, config.id);
        assertEquals("message", config.message);
        assertEquals(0, config.bitField0 & 0x20);
        assertTrue(config.launcherOnly);
        // The size still matches the input, so the unrecognized mode value is kept among the
        // unknown fields and written back.
        assertEquals(bytes.size(), config.getSerializedSize());
    }

    @Test
    public void envelopeWithPayloadRoundTrips() throws Exception {
        i.MessageBuilder builder = (i.MessageBuilder) Envelope.DEFAULT_INSTANCE.toBuilder();
        builder.copyOnWrite();
        Envelope envelope = (Envelope) builder.instance;
        // With bit 1 set and no payload assigned, payload is written as present but empty. It
        // parses back with the bit set and equal to Payload's default instance.
        envelope.bitField0 |= 1;
        byte[] bytes = builder.build().toByteArray();
        Envelope parsed = (Envelope) Envelope.DEFAULT_INSTANCE.getParserForType().parseFrom(bytes);
        assertEquals(1, parsed.bitField0);
        assertEquals(Payload.DEFAULT_INSTANCE, parsed.payload_);
    }
}
