/*
 * Upgrades the stored Realm schema step by step from whatever version is on disk. Each if block
 * handles one version and then raises oldVersion, so a single call runs every later block in turn.
 * Version 0 creates the product and QR code classes, version 1 adds a full path built from each QR
 * code's file name, and version 2 adds logo, colour and shape fields with fixed defaults. The
 * blocks must stay in this order, since the later ones alter the CreatedQRCode class that the
 * first block creates.
 */
package app.storage;

import android.graphics.Color;
import android.os.Environment;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.File;

public class QrMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if (oldVersion == 0) {
            // The class is created only when absent, so a schema that already has it is left as it
            // is; the transform is empty, so no rows are touched.
            if (schema.get("SearchProduct") == null) {
                schema.create("SearchProduct")
                        .addField("product_id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("barcode", String.class)
                        .addField("name", String.class)
                        .addField("model", String.class)
                        .addField("manufacturer", String.class)
                        .addField("image", String.class)
                        .addField("avg_price", String.class)
                        .addField("spec", String.class)
                        .addField("feature", String.class)
                        .addField("description", String.class)
                        .transform(obj -> {
                        });
            }

            if (schema.get("CreatedQRCode") == null) {
                 schema.create("CreatedQRCode")
                        .addField("id", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("type", String.class)
                        .addField("title", String.class)
                        .addField("raw_text", String.class)
                        .addField("created", long.class)
                        .addField("updated", long.class)
                        .addField("file_name", String.class)
                        .addField("version", int.class)
                        .addField("err_level", int.class)
                        .addField("encode_mode", int.class)
                        .addField("custom_title", boolean.class)
                        .transform(obj -> {
                        });
            }

            // Raising the local copy lets the next block run in this same call instead of needing
            // another migration pass.
            oldVersion = 1;
        }

        if (oldVersion == 1) {
            // If looking up the Pictures directory throws, the error is swallowed and root keeps
            // this starting value.
            String root = "";
            try {
                File picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                File qrDir = new File(picturesDir, "QRCode");
                root = qrDir.getAbsolutePath();
            } catch (Exception e) {
                // Ignore
            }
            
            // Lambdas may only capture effectively final locals, and root is reassigned inside the
            // try, hence this copy.
            final String finalRoot = root;

            schema.get("CreatedQRCode")
                    .addField("full_path", String.class)
                    .transform(obj -> {
                        String fileName = obj.getString("file_name");
                        // Rows with a null or blank file name keep full_path as the column was
                        // added. For example, file name " scan1 " becomes root + "/" + "scan1.png"
                        // on Android.
                        if (fileName != null && !fileName.trim().isEmpty()) {
                            String endFile = fileName.trim() + ".png";
                            String fullPath = finalRoot + File.separator + endFile;
                            obj.setString("full_path", fullPath);
                        }
                    });

            oldVersion = 2;
        }

        if (oldVersion == 2) {
            schema.get("CreatedQRCode")
                    .addField("logo_uri", String.class)
                    .addField("logo_shape", int.class)
                    .addField("dark_color", int.class)
                    .addField("dark_shape", int.class)
                    .addField("frame_color", int.class)
                    .addField("frame_shape", int.class)
                    .addField("ball_color", int.class)
                    .addField("ball_shape", int.class)
                    .addField("qr_bg_color", int.class)
                    .addField("qr_shape", int.class)
                    .addField("light_color", int.class)
                    .addField("highlight_color", int.class)
                    .transform(obj -> {
                        // Default values
                        obj.setString("logo_uri", "");
                        // Every shape field starts at 1 and every colour at black or white, set on
                        // all existing rows alike.
                        obj.setInt("logo_shape", 1);
                        // Colours are stored as ARGB ints.
                        obj.setInt("dark_color", Color.BLACK);
                        obj.setInt("dark_shape", 1);
                        obj.setInt("frame_color", Color.BLACK);
                        obj.setInt("frame_shape", 1);
                        obj.setInt("ball_color", Color.BLACK);
                        obj.setInt("ball_shape", 1);
                        obj.setInt("qr_bg_color", Color.WHITE);
                        obj.setInt("qr_shape", 1);
                        obj.setInt("light_color", Color.WHITE);
                        obj.setInt("highlight_color", Color.WHITE);
                    });
        }
    }
}
