/*
 * Checks that a ComponentLookup built from provider functions asks them in order, uses the one
 * that answers, and throws MissingDependencyException when none answers for a type. A provider can
 * resolve its own dependencies through the lookup passed as its second argument.
 */
package app.di;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import app.service.ServiceInstance;

public class ProvidersTest {
    static class Clock implements ServiceInstance {
    }

    static class Printer implements ServiceInstance {
        final Clock clock;

        Printer(Clock clock) {
            this.clock = clock;
        }
    }

    @Test
    public void looksUpByTypeInOrder() {
        Clock clock = new Clock();
        // The Printer provider asks self, the finished lookup, for Clock, so the second provider
        // supplies the clock that Printer gets.
        ComponentLookup lookup = Providers.of(
                (type, self) -> type == Printer.class ? new Printer((Clock) self.get(Clock.class)) : null,
                (type, self) -> type == Clock.class ? clock : null);

        assertSame(clock, ((Printer) lookup.get(Printer.class)).clock);
        assertThrows(MissingDependencyException.class, () -> lookup.get(String.class));
    }

    @Test
    public void missingInOneLookupFallsThroughToNext() {
        Clock clock = new Clock();
        ComponentLookup empty = Providers.of();
        // The empty lookup has no answer for Clock, so ofLookups moves on to the next one, whose
        // provider answers any type.
        ComponentLookup lookup = Providers.ofLookups(empty, Providers.of((type, self) -> clock));

        assertSame(clock, lookup.get(Clock.class));
        assertThrows(MissingDependencyException.class, () -> Providers.ofLookups(empty).get(Clock.class));
    }
}
