/*
 * Coroutine flow base that runs a stored two-argument suspend block against the producer scope
 * when ChannelFlow collects into its channel. collectTo hands the scope and continuation straight
 * to the block, returns the suspension marker if the block suspends, and otherwise completes with
 * Unit.
 */
package app.flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.internal.ChannelFlow;

abstract class BlockEmitter extends ChannelFlow {
    private final Function2 block;

    public BlockEmitter(Function2 block, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {
        super(context, capacity, onBufferOverflow);
        this.block = block;
    }

    @Override
    protected Object collectTo(ProducerScope scope, Continuation continuation) {
        Object result = block.invoke(scope, continuation);
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED())
            return result;
        return Unit.INSTANCE;
    }

    @Override
    public String toString() {
        return "block[" + block + "] -> " + super.toString();
    }
}
