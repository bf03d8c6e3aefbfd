package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;

abstract class TransformHelper {
    /**
     * Each upstream value goes to block with the downstream emitter, so block may emit any number
     * of values for it.
     */
    public static final FlowCollector transform(final FlowCollector baseFlow, final Function3 block) {
        return new FlowCollector() {
            @Override
            public Object collect(final FlowEmitter downstream, Continuation continuation) {
                return baseFlow.collect(new FlowEmitter() {
                    @Override
                    public Object emit(Object value, Continuation emitContinuation) {
                        return block.invoke(downstream, value, emitContinuation);
                    }
                }, continuation);
            }
        };
    }

    public static final Object collectWith(FlowCollector flow, FlowEmitter emitter, Continuation continuation) {
        return flow.collect(emitter, continuation);
    }
}
