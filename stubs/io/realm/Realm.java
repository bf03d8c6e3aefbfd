/*
 * Stand-in for Realm Java (io.realm), whose native library runs only on Android devices. Only the
 * members this app calls. Objects live in memory per configuration and are written as JSON to a
 * file under the app's files folder after each transaction, so data survives a restart; a file
 * with an older schema version goes through the configuration's RealmMigration on open.
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

public class Realm {

    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Realm> OPEN = new HashMap<>();

    private final File file;
    /** Schema name -> primary key (or insertion key) -> managed object. */
    private final Map<String, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
    private Map<String, List<Map<String, Object>>> rows;
    private final long version;

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        return getInstance(defaultConfiguration);
    }

    /** One instance per configuration file, opened (and migrated) on first use. */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        // Unlike Realm, which keeps a reference-counted instance per thread, this stub shares one
        // instance per file across all threads, and throws NullPointerException if init was never
        // called.
        File file = new File(appContext.getFilesDir(), configuration.getRealmFileName());
        Realm realm = OPEN.get(file.getAbsolutePath());
        if (realm == null) {
            realm = new Realm(file, configuration);
            OPEN.put(file.getAbsolutePath(), realm);
        }
        return realm;
    }

    private Realm(File file, RealmConfiguration configuration) {
        this.file = file;
        long version = configuration.getSchemaVersion();
        rows = new HashMap<>();
        if (file.exists()) {
            StoredFile stored = read(file);
            rows = stored.classes != null ? stored.classes : rows;
            // A stored version above the configured one is accepted and overwritten with it, where
            // Realm refuses to open such a file.
            if (stored.version < version) {
                if (configuration.getMigration() == null) {
                    throw new IllegalStateException("Migration is required: " + stored.version + " -> " + version);
                }
                configuration.getMigration().migrate(new DynamicRealm(new RealmSchema(rows)), stored.version, version);
            }
        }
        this.version = version;
        write();
    }

    /** Closes this instance; the next getInstance for its file reads (and migrates) it again. */
    public void close() {
        // One close drops the shared instance for every holder, while Realm closes only once each
        // getInstance has been matched by a close.
        synchronized (Realm.class) {
            OPEN.remove(file.getAbsolutePath());
        }
    }

    // ---------------------------------------------------------------- queries

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        // The query gets a snapshot, so objects stored or deleted later never show in its results,
        // while Realm's results update live.
        List<E> all = new ArrayList<>();
        for (RealmObject o : table(clazz).values()) {
            all.add(clazz.cast(o));
        }
        return new RealmQuery<>(all);
    }

    // ---------------------------------------------------------------- transactions

    public synchronized void executeTransaction(Transaction transaction) {
        // Unlike Realm, a transaction that throws is not rolled back here: its changes stay in
        // memory and reach the file at the next write.
        transaction.execute(this);
        write();
    }

    public void executeTransactionAsync(Transaction transaction) {
        executeTransactionAsync(transaction, null, null);
    }

    /**
     * Runs the transaction, then posts the callback to the calling thread's looper, so the
     * callbacks arrive after this call returns, as Realm's do.
     */
    public void executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess,
                                        Transaction.OnError onError) {
        // Unlike Realm, which runs the transaction on a background thread, this stub runs it on
        // the calling thread before returning.
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        try {
            executeTransaction(transaction);
            if (onSuccess != null) handler.post(onSuccess::onSuccess);
        } catch (RuntimeException e) {
            if (onError != null) handler.post(() -> onError.onError(e));
        }
    }

    /**
     * Stores a copy of the object (linked objects are copied with it); an object with the same
     * primary key is updated in place. Returns the stored object.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        if (object.realm == this) return object;
        Map<Object, RealmObject> table = table(object.getClass());
        Object key = primaryKey(object);
        @SuppressWarnings("unchecked")
        E managed = (E) (key != null ? table.get(key) : null);
        if (managed == null) {
            managed = newInstance(object.getClass());
            // A class without a primary key gets a fresh key here, so each call adds a new object,
            // whereas Realm throws for such a class.
            table.put(key != null ? key : new Object(), managed);
        }
        copyFields(object, managed);
        return managed;
    }

    private void copyFields(RealmObject from, RealmObject to) {
        for (Field f : persistedFields(from.getClass())) {
            try {
                Object value = f.get(from);
                if (value instanceof RealmObject && ((RealmObject) value).realm != this) {
                    RealmObject linked = newInstance(value.getClass());
                    copyFields((RealmObject) value, linked);
                    value = linked;
                }
                f.set(to, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        to.realm = this;
    }

    void remove(RealmObject object) {
        // Deleting needs no transaction here, unlike Realm, and the deletion reaches the file only
        // at the next write.
        tables.get(schemaName(object.getClass())).values().remove(object);
        object.realm = null;
    }

    // ---------------------------------------------------------------- storage

    private LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        String name = schemaName(clazz);
        LinkedHashMap<Object, RealmObject> table = tables.get(name);
        if (table == null) {
            table = new LinkedHashMap<>();
            tables.put(name, table);
            List<Map<String, Object>> stored = rows.remove(name);
            if (stored != null) {
                for (Map<String, Object> row : stored) {
                    RealmObject o = fromRow(clazz, row);
                    Object key = primaryKey(o);
                    table.put(key != null ? key : new Object(), o);
                }
            }
        }
        return table;
    }

    private RealmObject fromRow(Class<?> clazz, Map<String, Object> row) {
        RealmObject o = newInstance(clazz);
        for (Field f : persistedFields(clazz)) {
            if (!row.containsKey(f.getName())) continue;
            Object v = row.get(f.getName());
            try {
                Class<?> t = f.getType();
                if (v == null) {
                    if (!t.isPrimitive()) f.set(o, null);
                } else if (RealmObject.class.isAssignableFrom(t)) {
                    @SuppressWarnings("unchecked")
                    RealmObject child = fromRow(t, (Map<String, Object>) v);
                    child.realm = this;
                    f.set(o, child);
                } else if (t == int.class || t == Integer.class) {
                    f.set(o, ((Number) v).intValue());
                } else if (t == long.class || t == Long.class) {
                    f.set(o, ((Number) v).longValue());
                } else if (t == double.class || t == Double.class) {
                    f.set(o, ((Number) v).doubleValue());
                } else if (t == float.class || t == Float.class) {
                    f.set(o, ((Number) v).floatValue());
                } else {
                    f.set(o, v);
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        o.realm = this;
        return o;
    }

    private static Map<String, Object> toRow(RealmObject o) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (Field f : persistedFields(o.getClass())) {
            try {
                Object v = f.get(o);
                row.put(f.getName(), v instanceof RealmObject ? toRow((RealmObject) v) : v);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return row;
    }

    private synchronized void write() {
        StoredFile out = new StoredFile();
        out.version = version;
        out.classes = new LinkedHashMap<>(rows);
        for (Map.Entry<String, LinkedHashMap<Object, RealmObject>> e : tables.entrySet()) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (RealmObject o : e.getValue().values()) list.add(toRow(o));
            out.classes.put(e.getKey(), list);
        }
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (Writer w = new FileWriter(file)) {
            new Gson().toJson(out, w);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    private static StoredFile read(File file) {
        try (Reader r = new FileReader(file)) {
            StoredFile stored = new Gson().fromJson(r, new TypeToken<StoredFile>() { }.getType());
            return stored != null ? stored : new StoredFile();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** The file's form: the schema version and, per class, its rows as field -> value. */
    static class StoredFile {
        long version;
        Map<String, List<Map<String, Object>>> classes;
    }

    // ---------------------------------------------------------------- reflection

    static String schemaName(Class<?> clazz) {
        RealmClass rc = clazz.getAnnotation(RealmClass.class);
        return rc != null && !rc.name().isEmpty() ? rc.name() : clazz.getSimpleName();
    }

    static List<Field> persistedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)) continue;
            f.setAccessible(true);
            fields.add(f);
        }
        return fields;
    }

    private static Object primaryKey(RealmObject o) {
        for (Field f : persistedFields(o.getClass())) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    return f.get(o);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <E> E newInstance(Class<?> clazz) {
        try {
            return (E) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
