/*
 * Stand-in for Realm Java's RealmObjectSchema (see io.realm.Realm in stubs/): adds a field with
 * its type's default value to every stored row, and runs a function over the rows.
 */
package io.realm;

import java.util.List;
import java.util.Map;

public class RealmObjectSchema {

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    private final List<Map<String, Object>> rows;

    RealmObjectSchema(List<Map<String, Object>> rows) {
        this.rows = rows;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        Object initial = null;
        if (fieldType == int.class || fieldType == long.class || fieldType == double.class || fieldType == float.class) {
            initial = 0;
        } else if (fieldType == boolean.class) {
            initial = false;
        }
        for (Map<String, Object> row : rows) {
            if (!row.containsKey(fieldName)) row.put(fieldName, initial);
        }
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Map<String, Object> row : rows) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }
}
