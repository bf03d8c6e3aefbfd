package app.flow;

import channelflow.NullMarker;
import symbol.SymbolValue;

public abstract class StateFlowDefaults {
    private static final SymbolValue NONE = new SymbolValue("NONE");
    private static final SymbolValue PENDING = new SymbolValue("PENDING");

    public static final MutableValueFlow createMutableState(Object value) {
        // A null start value is replaced by NullMarker.VALUE before the flow is created.
        if (value == null)
            value = NullMarker.VALUE;
        return new MutableValueFlowImpl(value);
    }

    public static final SymbolValue getNone() {
        return NONE;
    }

    public static final SymbolValue getPending() {
        return PENDING;
    }
}
