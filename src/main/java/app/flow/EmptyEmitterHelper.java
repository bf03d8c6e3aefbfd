/*
 * Holds noOpEmit, which takes a collector and does nothing with it.
 */
package app.flow;

import kotlinx.coroutines.flow.FlowCollector;

abstract class EmptyEmitterHelper {
    public static final void noOpEmit(FlowCollector collector) {
    }
}
