package app.flow;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;

abstract class CatchHelper {
    /**
     * Runs on kotlinx-coroutines' Flow.catch: an exception thrown upstream goes to block as its
     * first argument and ends the flow; an exception thrown downstream is not caught.
     */
    public static final Flow catchFlow(final Flow flow, final Function2 block) {
        Function3 action = (collector, cause, continuation) -> block.invoke(cause, continuation);
        final Flow caught;
        try {
            // "catch" is a Java keyword, so the operator is looked up by name.
            caught = (Flow) kotlinx.coroutines.flow.FlowKt.class.getMethod("catch", Flow.class, Function3.class)
                    .invoke(null, flow, action);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return caught;
    }
}
