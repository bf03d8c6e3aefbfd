/* Stand-in for Realm Java's RealmMigration (see io.realm.Realm in stubs/). */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
