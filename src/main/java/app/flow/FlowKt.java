/*
 * Public entry point that passes each flow operation to a helper class: building flows from a
 * value or a block, transforming, catching, collecting, draining a channel into a collector, and
 * taking the first element. It holds no state, and every method is a single delegation, so any
 * change in behaviour belongs in the helpers.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public abstract class FlowKt {
    public static final Flow flowOf(Object value) {
        return FlowFactory.singleValueFlow(value);
    }

    public static final Flow transform(Flow baseFlow, Function3 block) {
        return TransformHelper.transform(baseFlow, block);
    }

    public static final Object collectWith(Flow flow, FlowCollector emitter, Continuation continuation) {
        return TransformHelper.collectWith(flow, emitter, continuation);
    }

    public static final Flow flow(Function2 block) {
        return FlowFactory.createFlow(block);
    }

    public static final Flow catchFlow(Flow flow, Function2 block) {
        return CatchHelper.catchFlow(flow, block);
    }

    public static final Object emitAllFrom(FlowCollector emitter, ReceiveChannel channel, Continuation continuation) {
        return EmitAllHelper.emitAllFrom(emitter, channel, continuation);
    }

    public static final Object collectInto(FlowCollector emitter, Flow flow, Continuation continuation) {
        return FlowCollectHelper.collectEmitting(emitter, flow, continuation);
    }

    /**
     * Forwards to noOpEmit, so the call has no effect on the collector; collectInto makes this
     * call before it starts collecting.
     */
    public static final void closeEmitter(FlowCollector emitter) {
        EmptyEmitterHelper.noOpEmit(emitter);
    }

    public static final Object firstOrNull(Flow flow, Continuation continuation) {
        return FirstOrNullHelper.firstOrNull(flow, continuation);
    }

    /**
     * Unlike flow, which wraps the block in a channel-backed flow, this runs the block directly
     * against the collector.
     */
    public static final Flow flowOfSuspend(Function2 block) {
        return FlowFactory.createSuspendFlow(block);
    }
}
