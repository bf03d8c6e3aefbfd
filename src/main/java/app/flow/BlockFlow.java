/*
 * Flow whose collection runs a stored suspend block directly on the collector through
 * ChannelFlowBase.collectValue, with no channel in between; a suspended result is passed back as
 * the marker, and any other result becomes Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

final class BlockFlow extends ChannelFlowBase {
    private final Function2 block;

    public BlockFlow(Function2 block) {
        this.block = block;
    }

    @Override
    public Object collectValue(FlowCollector collector, Continuation continuation) {
        Object result = this.block.invoke(collector, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }
}
