/*
 * Creates mutable state flows from a start value and exposes two shared marker symbols, NONE and
 * PENDING.
 */
package app.flow;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;
import kotlinx.coroutines.internal.Symbol;

public abstract class StateFlowDefaults {
    /**
     * Each symbol is a single static instance, so callers can compare against it by reference.
     */
    private static final Symbol NONE = new Symbol("NONE");
    private static final Symbol PENDING = new Symbol("PENDING");

    public static final MutableValueFlow createMutableState(Object value) {
        // A null start value is replaced by NullSurrogateKt.NULL before the flow is created.
        if (value == null)
            value = NullSurrogateKt.NULL;
        return new MutableValueFlowImpl(value);
    }

    public static final Symbol getNone() {
        return NONE;
    }

    public static final Symbol getPending() {
        return PENDING;
    }
}
