package app.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import app.qrcode.AppUtils;

import app.nordalio.HistoryRecord;
import app.nordalio.Product;

import app.qrcode.model.FavoriteItem;
import app.qrcode.model.QRGenConfig;

/**
 * Works on the Realm passed in. Synchronous and query methods must run on the thread that owns
 * that instance.
 */
public class QrRepository {
    
    private final Realm realm;
    private final Context context;

    public QrRepository(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    // ==================== QR Code Operations ====================

    /**
     * Save QR code to database (async with callback)
     */
    public void saveQrCodeAsync(FavoriteItem qrItem, Runnable onSuccess, Runnable onError) {
        // The async transaction runs on a background Realm, and the success and error callbacks
        // run back on the calling thread.
        realm.executeTransactionAsync(r -> {
            // A blank id gets a random one, so copyToRealmOrUpdate inserts a new row instead of
            // matching an existing key. The id must not be null.
            if (qrItem.realmGet$id().isEmpty()) {
                qrItem.realmSet$id(AppUtils.generateRandomId());
            }
            // created is reset on every save, including updates, so saving again moves the item to
            // the top of the newest-first queries.
            qrItem.realmSet$created(System.currentTimeMillis());
            r.copyToRealmOrUpdate(qrItem);
        }, () -> {
          notifySaveSuccess(onSuccess);
        }, (error) -> {
            notifySaveError(onError, error);
        });
    }

    /**
     * Delete QR code (async with callback)
     */
    public void deleteQrCode(FavoriteItem qrCode, Runnable onSuccess) {
        // The id is read before the async call, because the managed object cannot be used on the
        // background thread. The object is then looked up again inside that thread's realm.
        String qrId = qrCode.realmGet$id();
        realm.executeTransactionAsync(r -> {
            FavoriteItem objToDelete = findQrCodeByIdIn(r, qrId);
            if (objToDelete != null) {
                // Listeners are removed before the delete so they are not left attached to an
                // object that no longer exists.
                objToDelete.removeAllChangeListeners();
                objToDelete.deleteFromRealm();
            }
        }, () -> {
            notifyDeleteSuccess(onSuccess);
        }, (error) -> {
            // A failed delete is only logged: onSuccess must not report it as done.
            error.printStackTrace();
        });
    }

    /**
     * Update favorite status (async with callback)
     */
    public void setFavorite(String qrId, boolean isFavorite, Runnable onSuccess) {
        realm.executeTransactionAsync(r -> {
            // Looked up in the transaction's own realm. An unknown id is a silent no-op, and
            // onSuccess still runs; a failed transaction does not run it.
            FavoriteItem obj = findQrCodeByIdIn(r, qrId);
            if (obj != null) {
                obj.realmSet$favorite(isFavorite);
                r.copyToRealmOrUpdate(obj);
            }
        },() -> {
            notifyFavoriteSuccess(onSuccess);
        }, (error) -> {
            // A failed update is only logged: onSuccess must not report it as done.
            error.printStackTrace();
        });
    }

    /**
     * Delete all QR codes (async with callback)
     */
    public void deleteAllQrCodes(Runnable onSuccess) {
        realm.executeTransactionAsync(r -> {
            RealmResults<FavoriteItem> results = findAllQrCodes(r);
            if (results != null) {
                results.deleteAllFromRealm();
            }
        }, () -> {
            notifyDeleteAllSuccess(onSuccess);
        }, (error) -> {
            // A failed delete is only logged: onSuccess must not report it as done.
            error.printStackTrace();
        });
    }



    /**
     * Find QR code by ID
     */
    public FavoriteItem findQrCodeById(String qrId) {
        // Queries the repository's own realm, so the result is tied to that realm's thread.
        return findQrCodeByIdIn(realm, qrId);
    }

    /**
     * Find QR code by ID in specific realm instance
     */
    public FavoriteItem findQrCodeByIdIn(Realm r, String qrId) {
        return r.where(FavoriteItem.class)
                .equalTo("id", qrId)
                .findFirst();
    }

    /**
     * Find all QR codes
     */
    public RealmResults<FavoriteItem> findAllQrCodes(Realm r) {
        return r.where(FavoriteItem.class)
                .findAll();
    }

    /**
     * Find all QR codes (sorted by title)
     */
    public RealmResults<FavoriteItem> findQrCodesByTitle() {
        return realm.where(FavoriteItem.class)
                .sort("title", Sort.ASCENDING)
                .findAll();
    }

    /**
     * Find all QR codes (sorted by created date, newest first)
     */
    public RealmResults<FavoriteItem> findQrCodesByCreated() {
        return realm.where(FavoriteItem.class)
                .sort("created", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Find favorites (sorted by title)
     */
    public RealmResults<FavoriteItem> findFavoritesByTitle() {
        return realm.where(FavoriteItem.class)
                .equalTo("favorite", true)
                .sort("title", Sort.ASCENDING)
                .findAll();
    }

    /**
     * Find favorites (sorted by created date, newest first)
     */
    public RealmResults<FavoriteItem> findFavoritesByCreated() {
        return realm.where(FavoriteItem.class)
                .equalTo("favorite", true)
                .sort("created", Sort.DESCENDING)
                .findAll();
    }

    /**
     * Check if QR code already exists with the same config
     */
    public boolean existsMatchingQrCode(QRGenConfig config) {
        // Every style field must match exactly. The logo is checked separately below, because an
        // empty logo and a missing one count as the same.
        RealmResults<HistoryRecord> matches = realm.where(HistoryRecord.class)
                .equalTo("raw_text", config.content)
                .equalTo("type", config.type)
                .equalTo("err_level", config.errorCorrection)
                .equalTo("dark_color", config.darkColor)
                .equalTo("dark_shape", config.darkShape)
                .equalTo("frame_color", config.frameColor)
                .equalTo("frame_shape", config.frameShape)
                .equalTo("ball_color", config.ballColor)
                .equalTo("ball_shape", config.ballShape)
                .equalTo("qr_bg_color", config.qrBgColor)
                .equalTo("qr_shape", config.qrShape)
                .equalTo("light_color", config.lightColor)
                .equalTo("highlight_color", config.highlightColor)
                .findAll();

        // Each record with the same style is checked on its logo, not only the first one.
        for (HistoryRecord existing : matches) {
            // Without a logo on either side the match is complete; otherwise logo and logo shape must match too
            if ((config.logoUri == null || config.logoUri.isEmpty()) &&
                (existing.realmGet$logo_uri() == null || existing.realmGet$logo_uri().isEmpty())) {
                return true;
            }

            // With a logo on either side, both the URI and the logo shape must be equal. A null
            // config logo never matches here.
            if (config.logoUri != null && config.logoUri.equals(existing.realmGet$logo_uri()) &&
                config.logoShape == existing.realmGet$logo_shape()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Find all QR codes (sorted by type)
     */
    public RealmResults<FavoriteItem> findQrCodesByType() {
        return realm.where(FavoriteItem.class)
                .sort("type", Sort.ASCENDING)
                .findAll();
    }


    /**
     * Find favorites (sorted by type)
     */
    public RealmResults<FavoriteItem> findFavoritesByType() {
        return realm.where(FavoriteItem.class)
                .equalTo("favorite", true)
                .sort("type", Sort.ASCENDING)
                .findAll();
    }

    // ==================== History Record Operations ====================

    /**
     * Save history record
     */
    public void saveRecord(HistoryRecord record) {
        // Synchronous, so it blocks the calling thread until the commit finishes. The id and
        // created rules are the same as in saveQrCodeAsync.
        realm.executeTransaction(r -> {
            if (record.realmGet$id().isEmpty()) {
                record.realmSet$id(AppUtils.generateRandomId());
            }
            record.realmSet$created(System.currentTimeMillis());
            r.copyToRealmOrUpdate(record);
        });
    }

    /**
     * Delete all history records
     */
    public void deleteAllRecords() {
        realm.executeTransaction(r -> {
            RealmResults<HistoryRecord> results = findAllRecords();
            if (results != null) {
                results.deleteAllFromRealm();
            }
        });
    }

    /**
     * Delete record by ID
     */
    public void deleteRecordById(String id) {
        realm.executeTransaction(r -> {
            RealmObject obj = findRecordById(id);
            if (obj != null) {
                obj.deleteFromRealm();
            }
        });
    }

    /**
     * Delete record (sync)
     */
    public void deleteRecord(HistoryRecord record) {
        realm.executeTransaction(r -> {
            // record must be a managed object from this realm. Listeners are removed first so none
            // fire on the deleted object.
            record.removeAllChangeListeners();
            record.deleteFromRealm();
        });
    }

    /**
     * Update record title
     */
    public void updateRecordTitle(String id, String newTitle) {
        realm.executeTransaction(r -> {
            HistoryRecord record = findRecordById(id);
            if (record != null) {
                record.realmSet$title(newTitle);
                // custom_title marks the title as set by the user.
                record.realmSet$custom_title(true);
                r.copyToRealmOrUpdate(record);
            }
        });
    }

    /**
     * Update QR code title (async)
     */
    public void updateQrCodeTitle(String id, String newTitle) {
        // No callbacks are given, so the caller is not told when the update completes or fails.
        realm.executeTransactionAsync(r -> {
            FavoriteItem item = findQrCodeByIdIn(r, id);
            if (item != null) {
                item.realmSet$title(newTitle);
                r.copyToRealmOrUpdate(item);
            }
        });
    }

    /**
     * Find record by ID
     */
    public HistoryRecord findRecordById(String id) {
        return realm.where(HistoryRecord.class)
                .equalTo("id", id)
                .findFirst();
    }

    /**
     * Find all history records (sorted by creation date, newest first)
     */
    public RealmResults<HistoryRecord> findAllRecords() {
        return realm.where(HistoryRecord.class)
                .sort("created", Sort.DESCENDING)
                .findAll();
    }

    // ==================== Search Product Operations ====================

    /**
     * Save product to database
     */
    public void saveProduct(Product product) {
        realm.executeTransaction(r -> {
            try {
                // An empty product_id falls back to the barcode. Any exception, including an empty
                // barcode key, is printed and thrown on to the caller.
                if (product.realmGet$product_id().isEmpty()) {
                    product.realmSet$product_id(product.realmGet$barcode());
                }
                r.copyToRealmOrUpdate(product);
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
        });
    }

    /**
     * Find or create product
     */
    public Product findOrCreateProduct(String productId) {
        // Only a product already stored can be changed here. A new product is returned unmanaged,
        // and nothing is written until saveProduct is called.
        Product p = realm.where(Product.class)
                .equalTo("product_id", productId)
                .findFirst();

        if (p != null) {
            // Update barcode if empty
            if (p.realmGet$barcode() == null || p.realmGet$barcode().isEmpty()) {
                // A managed object can only be changed inside a transaction, so filling in the
                // missing barcode needs one.
                realm.executeTransaction(r -> {
                    p.realmSet$barcode(productId);
                });
            }
            return p;
        }

        // Create new
        Product newProduct = new Product();
        newProduct.realmSet$product_id(productId);
        newProduct.realmSet$barcode(productId);
        return newProduct;
    }

    // ==================== Helper callback methods ====================

    private static void notifySaveSuccess(Runnable onSuccess) {
        // The callbacks must not be null, because they run with no check.
        onSuccess.run();
    }

    private static void notifySaveError(Runnable onError, Throwable error) {
        onError.run();
    }

    private static void notifyDeleteSuccess(Runnable onSuccess) {
        onSuccess.run();
    }

    private static void notifyDeleteError(Runnable onError, Throwable error) {
        onError.run();
    }

    private static void notifyDeleteAllSuccess(Runnable onSuccess) {
        onSuccess.run();
    }

    private static void notifyDeleteAllError(Runnable onError, Throwable error) {
        onError.run();
    }

    private static void notifyFavoriteSuccess(Runnable onSuccess) {
        onSuccess.run();
    }

    private static void notifyFavoriteError(Runnable onError, Throwable error) {
        onError.run();
    }
}
