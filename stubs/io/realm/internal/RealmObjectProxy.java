/*
 * Stand-in for Realm Java's generated-proxy marker (see io.realm.Realm in stubs/). This stand-in
 * makes no proxies, so no stored class implements it.
 */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
