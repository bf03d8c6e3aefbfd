package app.flow;

import kotlin.coroutines.Continuation;

/**
 * A flow whose values come from collectValue, run again in the collector's coroutine on every
 * collection.
 */
abstract class ChannelFlowBase implements FlowCollector {
    @Override
    public Object collect(FlowEmitter flowEmitter, Continuation continuation) {
        return collectValue(flowEmitter, continuation);
    }

    public abstract Object collectValue(FlowEmitter flowEmitter, Continuation continuation);
}
