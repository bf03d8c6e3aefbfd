/*
 * Stand-in for the accessor interface that Realm's annotation processor generates for the stored
 * class "SearchProduct" (see io.realm.Realm in stubs/).
 */
package io.realm;

public interface com_code_qr_reader_object_qrcode_SearchProductRealmProxyInterface {
    String realmGet$avg_price();
    String realmGet$barcode();
    String realmGet$description();
    String realmGet$feature();
    String realmGet$image();
    String realmGet$manufacturer();
    String realmGet$model();
    String realmGet$name();
    String realmGet$product_id();
    String realmGet$spec();
    void realmSet$avg_price(String avg_price);
    void realmSet$barcode(String barcode);
    void realmSet$description(String description);
    void realmSet$feature(String feature);
    void realmSet$image(String image);
    void realmSet$manufacturer(String manufacturer);
    void realmSet$model(String model);
    void realmSet$name(String name);
    void realmSet$product_id(String product_id);
    void realmSet$spec(String spec);
}
