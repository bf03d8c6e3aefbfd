package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Holds its value in a kotlinx-coroutines MutableStateFlow: collectors get the current value and
 * then every change, and the collection never completes on its own.
 */
final class MutableValueFlowImpl implements MutableValueFlow {
    private final MutableStateFlow state;

    public MutableValueFlowImpl(Object initialState) {
        // A null start value arrives as NullSurrogateKt.NULL and is unboxed back to null here.
        this.state = StateFlowKt.MutableStateFlow(NullSurrogateKt.NULL.unbox(initialState));
    }

    @Override
    public Object getValue() {
        return state.getValue();
    }

    @Override
    public void setValue(Object obj) {
        state.setValue(obj);
    }

    @Override
    public Object emit(Object t, Continuation continuation) {
        return state.emit(t, continuation);
    }

    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        return state.collect(collector, continuation);
    }
}
