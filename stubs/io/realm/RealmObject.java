/*
 * Stand-in for Realm Java's RealmObject (see io.realm.Realm in stubs/): the base of stored
 * classes. A stored (managed) object knows its Realm, so it can delete itself.
 */
package io.realm;

public abstract class RealmObject {

    transient Realm realm;

    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalStateException("Object not managed by Realm");
        }
        realm.remove(this);
    }

    /** No change listeners are kept by this stand-in. */
    public final void removeAllChangeListeners() {
    }
}
