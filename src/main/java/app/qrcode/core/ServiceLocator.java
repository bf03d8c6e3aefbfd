package app.qrcode.core;

import android.content.Context;

import app.storage.AppPreferences;
import app.storage.QrMigration;
import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Process-wide holder of the application context and the stored screen size. init also sets up
 * storage: the default Realm at schema version 3, migrated by QrMigration.
 */
public class ServiceLocator {

    private static ServiceLocator instance;

    private Context context;
    private AppPreferences deviceInfo;

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            instance = new ServiceLocator();
        }
        return instance;
    }

    /** Keeps the application context, so an Activity passed in is not held. */
    public void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        deviceInfo = new AppPreferences(context);
        Realm.init(context);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(3)
                .migration(new QrMigration())
                .build());
    }

    public Context getContext() {
        return context;
    }

    public AppPreferences getDeviceInfo() {
        return deviceInfo;
    }
}
