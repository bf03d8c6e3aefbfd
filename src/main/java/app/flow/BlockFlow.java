package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

final class BlockFlow extends ChannelFlowBase {
    private final Function2 block;

    public BlockFlow(Function2 block) {
        this.block = block;
    }

    @Override
    public Object collectValue(FlowEmitter flowEmitter, Continuation continuation) {
        // Reruns block on each collection with the collector's emitter. Suspension passes up, and
        // any other result becomes Unit.
        Object invoke = this.block.invoke(flowEmitter, continuation);
        if (invoke == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return invoke;
        return Unit.INSTANCE;
    }
}
