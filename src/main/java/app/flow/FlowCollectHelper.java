/*
 * Collects an upstream flow straight into a downstream collector after the no-op closeEmitter
 * call, returning the suspension marker while collect suspends and Unit once it completes.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

abstract class FlowCollectHelper {
    public static final Object collectEmitting(FlowCollector downstream, Flow upstream, Continuation continuation) {
        FlowKt.closeEmitter(downstream);
        Object result = upstream.collect(downstream, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }
}
