/*
 * Stand-in for Realm Java's RealmResults (see io.realm.Realm in stubs/): the objects a query
 * found, taken when the query ran.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public boolean deleteAllFromRealm() {
        for (E e : items) {
            e.deleteFromRealm();
        }
        boolean any = !items.isEmpty();
        items.clear();
        return any;
    }
}
