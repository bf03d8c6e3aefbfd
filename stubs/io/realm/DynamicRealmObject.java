/* Stand-in for Realm Java's DynamicRealmObject (see io.realm.Realm in stubs/): one stored row. */
package io.realm;

import java.util.Map;

public class DynamicRealmObject {

    private final Map<String, Object> row;

    DynamicRealmObject(Map<String, Object> row) {
        this.row = row;
    }

    public String getString(String fieldName) {
        if (!row.containsKey(fieldName)) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return (String) row.get(fieldName);
    }

    /**
     * Unlike Realm, which throws for an unknown field, this stub adds it.
     */
    public void setString(String fieldName, String value) {
        row.put(fieldName, value);
    }

    public void setInt(String fieldName, long value) {
        row.put(fieldName, value);
    }
}
