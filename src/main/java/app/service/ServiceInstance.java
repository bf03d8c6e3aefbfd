package app.service;

/**
 * A component that ComponentProviders hand out and ComponentLookups return; it declares no
 * members of its own.
 */
public interface ServiceInstance {
}
