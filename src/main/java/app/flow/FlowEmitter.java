package app.flow;

import kotlin.coroutines.Continuation;

public interface FlowEmitter {
    /**
     * Result may be COROUTINE_SUSPENDED, which callers must return upward unchanged.
     */
    Object emit(Object t, Continuation continuation);
}
