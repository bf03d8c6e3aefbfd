package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;

abstract class CatchHelper {
    /**
     * Runs on kotlinx-coroutines' Flow.catch: an exception thrown upstream goes to block as its
     * first argument and ends the flow; an exception thrown downstream is not caught.
     */
    public static final FlowCollector catchFlow(final FlowCollector flow, final Function2 block) {
        Flow upstream = (collector, continuation) -> flow.collect(collector::emit, continuation);
        Function3 action = (collector, cause, continuation) -> block.invoke(cause, continuation);
        final Flow caught;
        try {
            // "catch" is a Java keyword, so the operator is looked up by name.
            caught = (Flow) kotlinx.coroutines.flow.FlowKt.class.getMethod("catch", Flow.class, Function3.class)
                    .invoke(null, upstream, action);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return (emitter, continuation) -> caught.collect(emitter::emit, continuation);
    }
}
