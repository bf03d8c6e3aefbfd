/*
 * A flow and a collector in one, with a current value that can be read and replaced.
 */
package app.flow;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public interface MutableValueFlow extends Flow, FlowCollector {
    Object getValue();

    void setValue(Object obj);
}
