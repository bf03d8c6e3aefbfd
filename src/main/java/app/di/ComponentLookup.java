/*
 * Resolves a ServiceInstance for a requested class.
 */
package app.di;

import app.service.ServiceInstance;

public interface ComponentLookup {
    ServiceInstance get(Class<?> type);
}
