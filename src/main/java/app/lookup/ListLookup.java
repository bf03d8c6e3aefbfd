package app.lookup;

import java.util.List;

import app.di.ComponentLookup;
import app.di.ComponentProvider;
import app.di.MissingDependencyException;
import app.service.ServiceInstance;

/**
 * Asks the providers in list order and returns the first non-null instance. Each provider gets
 * this lookup, so it can resolve its own dependencies through the same list.
 */
public class ListLookup implements ComponentLookup {
    private final List<ComponentProvider> providers;

    public ListLookup(List<ComponentProvider> providers) {
        this.providers = providers;
    }

    @Override
    public ServiceInstance get(Class<?> type) {
        for (ComponentProvider provider : providers) {
            ServiceInstance instance = provider.lookup(type, this);
            if (instance != null) {
                return instance;
            }
        }
        throw new MissingDependencyException("No provider for " + type.getName());
    }
}
