package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

abstract class FirstOrNullHelper {
    /**
     * Stops the flow after its first value and returns it, or null when the flow emits nothing
     * (kotlinx-coroutines' firstOrNull).
     */
    public static final Object firstOrNull(Flow flow, Continuation continuation) {
        return kotlinx.coroutines.flow.FlowKt.firstOrNull(flow, continuation);
    }
}
