package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A flow whose values come from collectValue, run again in the collector's coroutine on every
 * collection.
 */
abstract class ChannelFlowBase implements Flow {
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return collectValue(collector, continuation);
    }

    public abstract Object collectValue(FlowCollector collector, Continuation continuation);
}
