/*
 * Builds ComponentLookup objects backed by ListLookup, either from providers directly or from
 * other lookups. Lookups are first adapted with asProvider, in their given order, so a ListLookup
 * built here only ever holds providers. The varargs forms wrap their arrays as lists and defer to
 * the list forms.
 */
package app.di;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.service.ServiceInstance;

import app.lookup.ListLookup;

public abstract class Providers {
    public static ComponentLookup fromList(List<ComponentProvider> providers) {
        return new ListLookup(providers);
    }

    public static ComponentLookup of(ComponentProvider... providers) {
        // Arrays.asList gives a fixed-size view over the varargs array, not a copy.
        return fromList(Arrays.asList(providers));
    }

    public static ComponentLookup fromLookups(List<ComponentLookup> lookups) {
        // Raw list so adapted providers can be added without casts; it holds only
        // ComponentProvider values.
        List list = new ArrayList();

        for (ComponentLookup lookup : lookups) {
            list.add(asProvider(lookup));
        }

        return new ListLookup(list);
    }

    public static ComponentLookup ofLookups(ComponentLookup... lookups) {
        return fromLookups(Arrays.asList(lookups));
    }

    // Wraps a lookup as a provider that yields null when the dependency is missing.
    private static ComponentProvider asProvider(final ComponentLookup lookup) {
        // A lookup that already implements ComponentProvider is used as is, so its own lookup
        // method, with the lookup argument it receives, runs instead of get.
        return (lookup instanceof ComponentProvider) ? ((ComponentProvider) lookup) : (new ComponentProvider() {
            @Override
            public ServiceInstance lookup(Class type, ComponentLookup unused) {
                ServiceInstance instance;
                try {
                    // The lookup passed to this method is ignored; resolution goes only through
                    // the wrapped lookup's get.
                    instance = lookup.get(type);
                } catch (MissingDependencyException e) {
                    // Only MissingDependencyException becomes null; any other exception from get
                    // reaches the caller.
                    instance = null;
                }
                return instance;
            }
        });
    }
}
