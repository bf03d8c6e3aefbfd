package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowCollector {
    /**
     * Shown implementations return COROUTINE_SUSPENDED when suspended, otherwise Unit.
     */
    Object collect(FlowEmitter flowEmitter, Continuation continuation);
}
