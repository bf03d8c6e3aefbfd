/*
 * Exercises QrRepository against Realm under Robolectric. It covers saving, sorting, favoriting,
 * renaming and deleting stored codes, the record operations on HistoryRecord, and migration of a
 * schema-version-0 file through QrMigration. The asynchronous calls finish on the main looper, so
 * each one is followed by idling it before the results are read. setUp initialises ServiceLocator
 * and builds the repository on the default Realm instance.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.List;

import app.nordalio.HistoryRecord;
import app.qrcode.core.ServiceLocator;
import app.qrcode.model.FavoriteItem;
import io.realm.Realm;
import io.realm.RealmConfiguration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QrRepositoryTest {

    private Application app;
    private QrRepository repository;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ServiceLocator.getInstance().init(app);
        repository = new QrRepository(app, Realm.getDefaultInstance());
    }

    /**
     * Saves with empty callbacks and idles the main looper so the write is finished before
     * returning. The item is returned because the test reads its id afterwards.
     */
    private FavoriteItem save(String title, String type) {
        FavoriteItem item = new FavoriteItem();
        item.title = title;
        item.type = type;
        repository.saveQrCodeAsync(item, () -> { }, () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    @Test
    public void savedCodesAreFoundSortedFavoritedRenamedAndDeleted() {
        save("beta", "QR_URL");
        FavoriteItem alpha = save("alpha", "QR_TEXT");
        save("gamma", "QR_WIFI");

        List<FavoriteItem> byTitle = repository.findQrCodesByTitle();
        // Titles sort ascending, so of beta, alpha and gamma the first is alpha and the third is
        // gamma.
        assertEquals("alpha", byTitle.get(0).realmGet$title());
        assertEquals("gamma", byTitle.get(2).realmGet$title());
        // Types also sort ascending, QR_TEXT, QR_URL, QR_WIFI, so index 2 is the Wi-Fi code.
        assertEquals("QR_WIFI", repository.findQrCodesByType().get(2).realmGet$type());

        String id = alpha.realmGet$id();
        // The save sets the id on the very item that was passed in.
        assertFalse(id.isEmpty());
        repository.setFavorite(id, true, () -> { });
        repository.updateQrCodeTitle(id, "renamed");
        // One idle covers both the favorite change and the rename before the favorites query runs.
        shadowOf(Looper.getMainLooper()).idle();
        List<FavoriteItem> favorites = repository.findFavoritesByTitle();
        assertEquals(1, favorites.size());
        assertEquals("renamed", favorites.get(0).realmGet$title());

        repository.deleteQrCode(repository.findQrCodeById(id), () -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(repository.findQrCodeById(id));
        // Deleting alpha leaves beta and gamma.
        assertEquals(2, repository.findQrCodesByCreated().size());

        repository.deleteAllQrCodes(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(repository.findQrCodesByCreated().isEmpty());
    }

    @Test
    public void recordOperationsWorkOnCreatedCodes() {
        HistoryRecord record = new HistoryRecord();
        record.realmSet$raw_text("https://example.org");
        repository.saveRecord(record);
        String id = record.realmGet$id();

        repository.updateRecordTitle(id, "mine");
        // Renaming a record also sets its custom_title flag.
        assertTrue(repository.findRecordById(id).realmGet$custom_title());
        assertEquals("mine", repository.findAllRecords().get(0).realmGet$title());

        repository.deleteRecordById(id);
        assertNull(repository.findRecordById(id));
    }

    @Test
    public void versionZeroFileMigratesToTheCurrentSchema() {
        // Version 0 with no migration writes a file in the old layout, which is closed before it
        // is reopened.
        RealmConfiguration v0 = new RealmConfiguration.Builder().name("old.realm").schemaVersion(0).build();
        Realm old = Realm.getInstance(v0);
        HistoryRecord record = new HistoryRecord();
        record.realmSet$id("r1");
        record.realmSet$file_name(" code1 ");
        record.realmSet$dark_color(0);
        old.executeTransaction(r -> r.copyToRealmOrUpdate(record));
        old.close();

        // Reopening the same file at schema version 3 runs QrMigration over the stored record.
        Realm current = Realm.getInstance(new RealmConfiguration.Builder().name("old.realm")
                .schemaVersion(3).migration(new QrMigration()).build());
        HistoryRecord migrated = current.where(HistoryRecord.class).equalTo("id", "r1").findFirst();

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The migrated path is the public Pictures directory, then QRCode, then the trimmed file
        // name plus .png: " code1 " becomes code1.png.
        assertEquals(new File(pictures, "QRCode").getAbsolutePath() + File.separator + "code1.png",
                migrated.realmGet$full_path());
        // A stored dark colour of 0 migrates to opaque black, 0xff000000.
        assertEquals(0xff000000, migrated.realmGet$dark_color());
    }
}
