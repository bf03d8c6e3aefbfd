/*
 * Resolves a ServiceInstance for a class, with a lookup handed in for further resolution.
 */
package app.di;

import app.service.ServiceInstance;

public interface ComponentProvider {
    ServiceInstance lookup(Class<?> type, ComponentLookup lookup);
}
