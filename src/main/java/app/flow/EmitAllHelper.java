package app.flow;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.FlowCollector;

abstract class EmitAllHelper {
    /**
     * Emits every element received from channel until it is closed, then the channel is
     * cancelled (kotlinx-coroutines' emitAll).
     */
    public static final Object emitAllFrom(FlowCollector emitter, ReceiveChannel channel, Continuation continuation) {
        return kotlinx.coroutines.flow.FlowKt.emitAll(emitter, channel, continuation);
    }
}
