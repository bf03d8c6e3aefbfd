package app.flow;

/**
 * A flow that also holds a current value readable and settable outside collection.
 */
public interface MutableValueFlow extends FlowCollector, FlowEmitter {
    Object getValue();

    void setValue(Object obj);
}
