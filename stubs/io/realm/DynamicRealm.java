/* Stand-in for Realm Java's DynamicRealm (see io.realm.Realm in stubs/): the stored rows by name. */
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
