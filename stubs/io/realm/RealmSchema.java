/* Stand-in for Realm Java's RealmSchema (see io.realm.Realm in stubs/): the stored classes. */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RealmSchema {

    private final Map<String, List<Map<String, Object>>> classes;

    RealmSchema(Map<String, List<Map<String, Object>>> classes) {
        this.classes = classes;
    }

    public RealmObjectSchema get(String className) {
        List<Map<String, Object>> rows = classes.get(className);
        return rows == null ? null : new RealmObjectSchema(rows);
    }

    public RealmObjectSchema create(String className) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // An existing class is replaced here and its rows dropped, where Realm throws.
        classes.put(className, rows);
        return new RealmObjectSchema(rows);
    }
}
