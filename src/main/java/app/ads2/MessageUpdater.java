/*
 * Writes a Detail value into protobuf-lite message builders, with the branch chosen by mode. Mode
 * 0 wraps the detail in a fresh ItemMessage and stores it as the item of an ItemBuilder or
 * AltItemBuilder. Any other mode stores the detail directly in a SettingsMessage. Builders of any
 * other type are left untouched.
 */
package app.ads2;

import app.items.AltItemBuilder;
import app.items.AltSetBuilder;
import app.items.ItemBuilder;
import app.items.ItemMessage;
import app.items.ItemMessageBuilder;
import app.items.SetBuilder;
import proto.MessageBuilder;
import m.Detail;
import app.model.SettingsBuilder;
import app.model.SettingsMessage;

public final class MessageUpdater extends PayloadBuilder {
    public final int mode;

    public MessageUpdater(int mode) {
        super(0);
        this.mode = mode;
    }

    @Override
    public final void populate(MessageBuilder messageBuilder, Detail fieldValue) {
        ItemBuilder itemBuilder;
        ItemMessageBuilder itemMessageBuilder;
        switch (this.mode) {
            case 0:
                // Each write first calls copyOnWrite, so that changing the builder's instance does
                // not affect messages already built from it.
                if (messageBuilder instanceof ItemBuilder) {
                    itemBuilder = (ItemBuilder) messageBuilder;
                    itemMessageBuilder = (ItemMessageBuilder) ItemMessage.DEFAULT_INSTANCE.toBuilder();
                    itemMessageBuilder.copyOnWrite();
                    ItemMessage itemMessage = (ItemMessage) itemMessageBuilder.instance;
                    itemMessage.fieldValue = fieldValue;
                    // Setting the lowest bit of bitField0 marks the field as present; without it,
                    // the value would not count as set.
                    itemMessage.bitField0 |= 1;
                    itemBuilder.copyOnWrite();
                    SetBuilder setBuilder = (SetBuilder) itemBuilder.instance;
                    // build() produces the finished item message that is stored in the set
                    // builder.
                    setBuilder.item = (ItemMessage) itemMessageBuilder.build();
                    setBuilder.bitField0 |= 1;
                    return;
                }
                if (messageBuilder instanceof AltItemBuilder) {
                    AltItemBuilder altItemBuilder = (AltItemBuilder) messageBuilder;
                    ItemMessageBuilder altMessageBuilder = (ItemMessageBuilder) ItemMessage.DEFAULT_INSTANCE.toBuilder();
                    altMessageBuilder.copyOnWrite();
                    ItemMessage altItemMessage = (ItemMessage) altMessageBuilder.instance;
                    altItemMessage.fieldValue = fieldValue;
                    altItemMessage.bitField0 |= 1;
                    altItemBuilder.copyOnWrite();
                    AltSetBuilder altSetBuilder = (AltSetBuilder) altItemBuilder.instance;
                    altSetBuilder.item = (ItemMessage) altMessageBuilder.build();
                    altSetBuilder.bitField0 |= 1;
                    return;
                }
                return;
            default:
                // In this branch SettingsMessage is the builder, and SettingsBuilder is the
                // message instance it edits.
                if (messageBuilder instanceof SettingsMessage) {
                    SettingsMessage settingsMessage = (SettingsMessage) messageBuilder;
                    settingsMessage.copyOnWrite();
                    SettingsBuilder settingsBuilder = (SettingsBuilder) settingsMessage.instance;
                    settingsBuilder.fieldValue = fieldValue;
                    settingsBuilder.bitField0 |= 1;
                    return;
                }
                return;
        }
    }
}
