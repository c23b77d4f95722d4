/*
 * Builder for ComebackCondition that hands its default instance to the MessageBuilder base.
 */
package app.proto;

/**
 * Builder of ComebackCondition.
 */
public final class ComebackConditionBuilder extends proto.MessageBuilder {

    public ComebackConditionBuilder() {
        super(ComebackCondition.DEFAULT_INSTANCE);
    }
}
