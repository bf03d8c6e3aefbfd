/*
 * Realm model stored under the schema name SearchProduct, keyed by product_id, with every field a
 * String. Like HistoryRecord, the constructor injects the proxy context when needed and then sets
 * each field to the empty string through its realmSet$ accessor. The accessor pairs read or write
 * the public fields and are overridden on a managed proxy.
 */
package app.nordalio;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;
import io.realm.com_code_qr_reader_object_qrcode_SearchProductRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

@RealmClass(name = "SearchProduct")
public class Product extends RealmObject implements com_code_qr_reader_object_qrcode_SearchProductRealmProxyInterface {
    /**
     * Every new Product has an empty product_id, so it needs a unique value before a second one is
     * stored.
     */
    @PrimaryKey
    public String product_id;
    /**
     * Not the key, so more than one Product may carry the same barcode.
     */
    public String barcode;
    public String name;
    public String model;
    public String manufacturer;
    public String image;
    /**
     * Price kept as text; callers must parse it before any arithmetic, and the empty-string
     * default does not parse as a number.
     */
    public String avg_price;
    public String spec;
    public String feature;
    public String description;

    public Product() {
        // Context injection comes first so the setters below write to a proxy's Realm storage.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Every field starts as the empty string rather than null.
        realmSet$product_id("");
        realmSet$barcode("");
        realmSet$name("");
        realmSet$model("");
        realmSet$manufacturer("");
        realmSet$image("");
        realmSet$avg_price("");
        realmSet$spec("");
        realmSet$feature("");
        realmSet$description("");
    }

    /**
     * Returns the stored text as is, with no number parsing.
     */
    @Override
    public String realmGet$avg_price() {
        return avg_price;
    }

    @Override
    public String realmGet$barcode() {
        return barcode;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$feature() {
        return feature;
    }

    @Override
    public String realmGet$image() {
        return image;
    }

    @Override
    public String realmGet$manufacturer() {
        return manufacturer;
    }

    @Override
    public String realmGet$model() {
        return model;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    /**
     * Empty until a product id is assigned.
     */
    @Override
    public String realmGet$product_id() {
        return product_id;
    }

    @Override
    public String realmGet$spec() {
        return spec;
    }

    @Override
    public void realmSet$avg_price(String avg_price) {
        this.avg_price = avg_price;
    }

    @Override
    public void realmSet$barcode(String barcode) {
        this.barcode = barcode;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$feature(String feature) {
        this.feature = feature;
    }

    @Override
    public void realmSet$image(String image) {
        this.image = image;
    }


    @Override
    public void realmSet$manufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    @Override
    public void realmSet$model(String model) {
        this.model = model;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    /**
     * Realm refuses to change the primary key on a managed object, so set this before storing.
     */
    @Override
    public void realmSet$product_id(String product_id) {
        this.product_id = product_id;
    }

    @Override
    public void realmSet$spec(String spec) {
        // Stores the argument unchanged, null included.
        this.spec = spec;
    }
}
