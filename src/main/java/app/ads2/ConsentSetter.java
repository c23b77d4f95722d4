/*
 * Writes a Detail into the detail field of an AdProto, ConfigProto or Summary builder and sets bit
 * 1 of that message's presence bits. Any other builder type throws IllegalArgumentException.
 */
package app.ads2;

import proto.MessageBuilder;
import m.Detail;
import m.AdProto;
import proto.AdProtoBuilder;
import model.ConfigProto;
import model.ConfigProtoBuilder;
import m.Summary;
import m.SummaryBuilder;

final class ConsentSetter extends PayloadBuilder {
  /**
   * The variant argument is ignored, and the superclass always receives 0.
   */
  public ConsentSetter(int variant) {
    super(0);
  }

    @Override
  public final void populate(MessageBuilder builder, Detail mode) {
    if (builder instanceof AdProtoBuilder) {
      // copyOnWrite must come before writing to instance so that a message already built from this
      // builder is not changed.
      builder.copyOnWrite();
      AdProto message = (AdProto) builder.instance;
      message.detail = mode;
      message.bitField0 |= 1;
    } else {
      if (builder instanceof ConfigProtoBuilder) {
        builder.copyOnWrite();
        ConfigProto message = (ConfigProto) builder.instance;
        message.detail = mode;
        message.bitField0 |= 1;
      } else {
        if (!(builder instanceof SummaryBuilder)) {
            throw new IllegalArgumentException("Unknown builder type.");
        }

        builder.copyOnWrite();
        Summary message = (Summary) builder.instance;
        message.detail_ = mode;
        message.bitField0 |= 1;
      }

    }
  }
}
