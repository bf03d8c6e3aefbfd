package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

abstract class FlowFactory {
    public static final FlowCollector singleValueFlow(final Object value) {
        return new FlowCollector() {
            @Override
            public Object collect(FlowEmitter flowEmitter, Continuation continuation) {
                // Emits the one value, then completes. A suspension marker is returned as is so
                // the caller suspends.
                Object result = flowEmitter.emit(value, continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return result;
                return Unit.INSTANCE;
            }
        };
    }

    public static final FlowCollector createFlow(Function2 block) {
        return new BlockChannelFlow(block, null, 0, null, 14, null);
    }

    public static final FlowCollector createSuspendFlow(Function2 block) {
        // No channel: block runs in the collector's own coroutine on every collection.
        return new BlockFlow(block);
    }
}
