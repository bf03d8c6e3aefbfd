/*
 * Checks the FlowKt helpers by running each suspending call to completion with runBlocking from
 * plain Java lambdas. It covers flowOf with transform, a flow that sends through a ProducerScope,
 * draining a closed channel with emitAllFrom, catchFlow on a failing upstream and a mutable state
 * flow.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

// kotlinx-coroutines probes android.os.Build when it starts; in the Robolectric sandbox that class
// starts cleanly, on the bare JVM it fails and is unusable for the Robolectric tests after it.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlowKtTest {
    /**
     * Casts a Java lambda to the raw Function2 that the FlowKt builders take; the block receives
     * its receiver and the continuation.
     */
    private static Function2 fn(Function2<Object, Continuation, Object> block) {
        return block;
    }

    /**
     * Blocks the calling thread until the suspending block finishes and returns its result; the
     * block's first argument is the coroutine scope.
     */
    private static Object run(Function2<Object, Continuation, Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) block);
    }

    /**
     * Collects every emitted value into a list, and returns only once the flow has completed.
     */
    private static List<Object> toList(Flow flow) throws InterruptedException {
        List<Object> values = new ArrayList<>();
        run((scope, c) -> FlowKt.collectWith(flow, (value, ec) -> {
            values.add(value);
            return Unit.INSTANCE;
        }, c));
        return values;
    }

    @Test
    public void flowOfTransformAndChannelFlow() throws Exception {
        // Emits each upstream value times two through the downstream collector, so flowOf(21)
        // becomes a single 42.
        Function3<FlowCollector, Object, Continuation, Object> twice = (emitter, value, c) -> emitter.emit((Integer) value * 2, c);
        Flow doubled = FlowKt.transform(FlowKt.flowOf(21), (Function3) twice);
        assertEquals(List.of(42), toList(doubled));

        // This builder hands its block a ProducerScope, so the value is sent rather than emitted.
        Flow sent = FlowKt.flow(fn((scope, c) -> ((ProducerScope) scope).send("sent", c)));
        assertEquals("sent", run((scope, c) -> FlowKt.firstOrNull(sent, c)));
    }

    @Test
    public void emitAllDrainsChannel() throws Exception {
        // With unlimited capacity both sends return at once although nothing receives yet; closing
        // the channel lets emitAllFrom end after draining a and b.
        Channel channel = ChannelKt.Channel(Channel.UNLIMITED, BufferOverflow.SUSPEND, null);
        run((scope, c) -> channel.send("a", c));
        run((scope, c) -> channel.send("b", c));
        channel.close(null);
        assertEquals(List.of("a", "b"), toList(FlowKt.flowOfSuspend(fn((emitter, c) ->
                FlowKt.emitAllFrom((FlowCollector) emitter, channel, c)))));
    }

    @Test
    public void catchHandsUpstreamErrorToBlock() throws Exception {
        List<Object> caught = new ArrayList<>();
        Flow failing = FlowKt.flow(fn((scope, c) -> {
            throw new IllegalStateException("boom");
        }));
        // The upstream exception goes to the block and is not rethrown, so the flow completes
        // empty and firstOrNull yields null.
        Flow safe = FlowKt.catchFlow(failing, fn((cause, c) -> {
            caught.add(cause);
            return Unit.INSTANCE;
        }));
        assertNull(run((scope, c) -> FlowKt.firstOrNull(safe, c)));
        assertEquals("boom", ((Throwable) caught.get(0)).getMessage());
    }

    @Test
    public void mutableStateFlowHoldsValue() throws Exception {
        // The state starts out holding null. setValue and emit both replace the current value,
        // which firstOrNull reads as the first emission.
        MutableValueFlow state = StateFlowDefaults.createMutableState(null);
        assertNull(state.getValue());
        state.setValue("on");
        assertEquals("on", run((scope, c) -> FlowKt.firstOrNull(state, c)));
        run((scope, c) -> state.emit("off", c));
        assertEquals("off", state.getValue());
    }
}
