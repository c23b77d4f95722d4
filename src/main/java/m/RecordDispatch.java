/*
 * Maps each MethodToInvoke ordinal to a case number from 1 to 8, following the order of the
 * operations in the messages' dynamicMethod switches. The array is sized from the enum, so an
 * operation with no entry maps to 0, which matches none of the numbered cases.
 */
package m;

import com.google.protobuf.GeneratedMessageLite.MethodToInvoke;

/**
 * Case numbers of the messages' dynamicMethod switch, indexed by MethodToInvoke ordinal.
 */
final class RecordDispatch {

    static final int[] $SwitchMap$j$b0_2 = new int[MethodToInvoke.values().length];

    static {
        $SwitchMap$j$b0_2[MethodToInvoke.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        $SwitchMap$j$b0_2[MethodToInvoke.IS_INITIALIZED.ordinal()] = 2;
        $SwitchMap$j$b0_2[MethodToInvoke.MAKE_IMMUTABLE.ordinal()] = 3;
        $SwitchMap$j$b0_2[MethodToInvoke.NEW_BUILDER.ordinal()] = 4;
        $SwitchMap$j$b0_2[MethodToInvoke.VISIT.ordinal()] = 5;
        $SwitchMap$j$b0_2[MethodToInvoke.MERGE_FROM_STREAM.ordinal()] = 6;
        $SwitchMap$j$b0_2[MethodToInvoke.GET_DEFAULT_INSTANCE.ordinal()] = 7;
        $SwitchMap$j$b0_2[MethodToInvoke.GET_PARSER.ordinal()] = 8;
    }

    private RecordDispatch() { }
}
