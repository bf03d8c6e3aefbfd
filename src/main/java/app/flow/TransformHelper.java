package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

abstract class TransformHelper {
    /**
     * Each upstream value goes to block with the downstream emitter, so block may emit any number
     * of values for it.
     */
    public static final Flow transform(final Flow baseFlow, final Function3 block) {
        return new Flow() {
            @Override
            public Object collect(final FlowCollector downstream, Continuation continuation) {
                return baseFlow.collect(new FlowCollector() {
                    @Override
                    public Object emit(Object value, Continuation emitContinuation) {
                        return block.invoke(downstream, value, emitContinuation);
                    }
                }, continuation);
            }
        };
    }

    public static final Object collectWith(Flow flow, FlowCollector emitter, Continuation continuation) {
        return flow.collect(emitter, continuation);
    }
}
