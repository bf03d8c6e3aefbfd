/*
 * Stand-in for Realm Java's RealmQuery (see io.realm.Realm in stubs/): filters and sorts the
 * stored objects of one class by field name.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private final List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return filter(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        Comparator<E> byField = Comparator.comparing(o -> (Comparable) value(o, fieldName),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        items.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(items);
    }

    public E findFirst() {
        return items.isEmpty() ? null : items.get(0);
    }

    private RealmQuery<E> filter(String fieldName, Object expected) {
        items.removeIf(o -> {
            Object v = value(o, fieldName);
            if (v instanceof Number && expected instanceof Number) {
                return ((Number) v).longValue() != ((Number) expected).longValue();
            }
            // A value of another type than the field simply fails to match here, where Realm
            // throws on the type mismatch.
            return !Objects.equals(v, expected);
        });
        return this;
    }

    private static Object value(Object o, String fieldName) {
        try {
            Field f = o.getClass().getDeclaredField(fieldName);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }

}
