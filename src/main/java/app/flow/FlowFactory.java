/*
 * Builds flows in three ways: one that emits a fixed value to each collector, a channel-backed
 * flow around a suspend block, and a block flow that runs directly on the collector. Each
 * suspending path returns the coroutine suspension marker unchanged and otherwise reports Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

abstract class FlowFactory {
    public static final Flow singleValueFlow(final Object value) {
        return new Flow() {
            @Override
            public Object collect(FlowCollector collector, Continuation continuation) {
                Object result = collector.emit(value, continuation);
                if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
                    return result;
                return Unit.INSTANCE;
            }
        };
    }

    public static final Flow createFlow(Function2 block) {
        return new BlockChannelFlow(block, null, 0, null, 14, null);
    }

    public static final Flow createSuspendFlow(Function2 block) {
        return new BlockFlow(block);
    }
}
