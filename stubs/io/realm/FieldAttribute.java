/* Stand-in for Realm Java's FieldAttribute (see io.realm.Realm in stubs/). */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
