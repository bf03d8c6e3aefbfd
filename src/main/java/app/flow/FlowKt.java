package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.ReceiveChannel;

/**
 * Static entry points. Each one only delegates to a package-private helper.
 */
public abstract class FlowKt {
    public static final FlowCollector flowOf(Object combinedSource) {
        return FlowFactory.singleValueFlow(combinedSource);
    }

    public static final FlowCollector transform(FlowCollector baseFlow, Function3 block) {
        return TransformHelper.transform(baseFlow, block);
    }

    public static final Object collectWith(FlowCollector flow, FlowEmitter emitter, Continuation continuation) {
        return TransformHelper.collectWith(flow, emitter, continuation);
    }

    /**
     * flow runs block through a channel-backed flow. flowOfSuspend calls it directly in the
     * collector.
     */
    public static final FlowCollector flow(Function2 block) {
        return FlowFactory.createFlow(block);
    }

    public static final FlowCollector catchFlow(FlowCollector flow, Function2 block) {
        return CatchHelper.catchFlow(flow, block);
    }

    public static final Object emitAllFrom(FlowEmitter emitter, ReceiveChannel channel, Continuation continuation) {
        return EmitAllHelper.emitAllFrom(emitter, channel, continuation);
    }

    /**
     * Collects flow straight into emitter. The closeEmitter call made there has no effect.
     */
    public static final Object collectInto(FlowEmitter emitter, FlowCollector flow, Continuation continuation) {
        return FlowCollectHelper.collectEmitting(emitter, flow, continuation);
    }

    public static final void closeEmitter(FlowEmitter emitter) {
        EmptyEmitterHelper.noOpEmit(emitter);
    }

    public static final Object firstOrNull(FlowCollector flow, Continuation continuation) {
        return FirstOrNullHelper.firstOrNull(flow, continuation);
    }

    public static final FlowCollector flowOfSuspend(Function2 block) {
        return FlowFactory.createSuspendFlow(block);
    }
}
